/*
 * Hosts the app's single navigation graph with a bottom navigation bar, a bottom-sheet audio
 * player and Compose dialogs layered over the root layout. onCreate builds the view binding, then
 * wires navigation, insets and the audio widget before any coroutine or observer touches them. The
 * audio MediaController is built asynchronously on the first onStart, handed to the widget once
 * ready, and released in onDestroy. User-status changes, activation app links and the main view
 * model's state stream drive which dialog is shown in errorDialogView or over the root.
 */
package cz.alvivel.ivysilani

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.MoreExecutors
import cz.alvivel.ivysilani.databinding.ActivityMainBinding
import cz.alvivel.ivysilani.features.settings.domain.SettingsRepository
import cz.alvivel.ivysilani.features.settings.domain.UserTokenRepository
import cz.alvivel.ivysilani.features.settings.domain.usecase.UserActivationResult
import cz.alvivel.ivysilani.player.service.audio.PlaybackServiceForAudioOnly
import cz.alvivel.ivysilani.shared.analytics.services.AnalyticsService
import cz.alvivel.ivysilani.shared.core.ktx.isTablet
import cz.alvivel.ivysilani.shared.core.utils.RatingHelper
import cz.alvivel.ivysilani.shared.core.utils.rememberWindowSizeClass
import cz.alvivel.ivysilani.shared.domain.model.UserStatus
import cz.alvivel.ivysilani.shared.notifications.NotificationsProvider
import cz.alvivel.ivysilani.shared.player.presentation.AudioPlayerWidget
import cz.alvivel.ivysilani.shared.player.presentation.CtPlayerFullscreenActivity
import cz.alvivel.ivysilani.shared.player.presentation.CtPlayerViewModel
import cz.alvivel.ivysilani.shared.player.presentation.VideoInput
import cz.alvivel.ivysilani.shared.ui.theme.CtTheme
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.firstOrNull
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.stateViewModel

class MainActivity : AppCompatActivity() {
    internal lateinit var binding: ActivityMainBinding
    private val viewModel: CtPlayerViewModel by stateViewModel()
    internal val mainViewModel: MainViewModel by stateViewModel()

    private val analyticsService: AnalyticsService by inject()
    private val ratingHelper: RatingHelper by inject()
    private val settingsRepository: SettingsRepository by inject()
    private val userTokenRepository: UserTokenRepository by inject()
    private val notificationsProvider: NotificationsProvider by inject()
    /**
     * Holds null until the future built in onStart completes, so anything reading it during
     * onCreate sees null.
     */
    private var audioController = mutableStateOf<MediaController?>(null)
    /**
     * Doubles as the "already built" marker checked in onStart and is cleared only in onDestroy.
     */
    private var audioControllerFuture: ListenableFuture<MediaController>? = null
    private val userStatus = userTokenRepository.userStatus
    /**
     * Set by showCookiesDialog so repeated calls return early instead of stacking another dialog
     * view on the root.
     */
    private var isCookieDialogVisible = false
    private lateinit var audioPlayerHost: AudioPlayerWidget

    /**
     * Shared by two destination listeners: one hides the bottom bar for these destinations and the
     * other lowers the audio sheet's peek height for the same set.
     */
    private val destinationIdsWithoutBottomNavigation =
        arrayOf(
            R.id.nav_episode,
            R.id.nav_settings,
            R.id.nav_settings_playback,
            R.id.nav_report_issue,
            R.id.nav_web_view,
            R.id.nav_settings_login_fragment,
            R.id.nav_settings_registration_fragment,
            R.id.nav_settings_registration_email_confirmation,
            R.id.nav_settings_edit_profile_fragment,
            R.id.nav_settings_tv_login,
            R.id.nav_settings_delete_account_email_confirmation,
            R.id.nav_change_password,
            R.id.nav_edit_name,
            R.id.nav_settings_cookies_main,
            R.id.nav_settings_cookies_detail,
            R.id.nav_settings_cookies_all_sdks
        )

    /**
     * Registered as a property initializer so it exists before the activity reaches STARTED, which
     * the result API requires.
     */
    val videoActivityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            val extras = it.data?.getParcelableExtra<VideoInput>(CtPlayerFullscreenActivity.KEY_VIDEO_INPUT)
            // A result is used only when it is RESULT_OK and carries a VideoInput; the widget is
            // then inserted in full mode, not refresh-only.
            if (it.resultCode == RESULT_OK && (extras != null)) {
                insertAudioWidget(extras)
            }
        }


    @SuppressLint("WrongConstant")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps every other field of the shared value and replaces only isTablet, computed from
        // the application context.
        deviceInformation = deviceInformation.copy(isTablet = applicationContext.isTablet())
        setupScreenOrientation()
        // Lets content draw behind the system bars; setupWindowInsets then adds the padding back
        // by hand.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupBottomNavigationView()
        setupNavController()
        setupWindowInsets()
        // Must run before the coroutine below, because insertAudioWidget goes through
        // audioPlayerHost, which is assigned here.
        setupAudioPlayer()

        lifecycleScope.launch {
            // init the current state
            viewModel.screenStateStream.firstOrNull()?.data?.videoInput?.let {
                insertAudioWidget(it, true)
            }

            // collect does not return while the stream stays open, so this is the last step of the
            // coroutine.
            mainViewModel.screenStateStream.collect(MainStateCollector(activity = this@MainActivity))
        }
        // LiveData observation bound to this activity; each new status rebuilds the error dialog
        // content.
        userStatus.observe(this) { setupDialogListener(it) }
        ratingHelper.setActivity(this)

        // Blocks the main thread until the first launch count is read. For example, counts 4, 8
        // and 12 pass the modulo check and request the rating dialog with a 3000 ms delay, while 5
        // does not.
        runBlocking {
            val launchCount = settingsRepository.getLaunchCount().firstOrNull()
            if (launchCount != null && launchCount % 4 == 0) {
                ratingHelper.tryShowDialog(3000L)
            }
        }

        // Handles an app link that started the activity; links arriving while it is running come
        // through onNewIntent.
        checkIntentForAppLink(intent)
        // From API 33 notification posting needs a runtime permission, so the provider is asked to
        // check it; older versions refresh subscriptions directly.
        if (Build.VERSION.SDK_INT >= 33) notificationsProvider.checkNotificationPermission(activity = this)
        else notificationsProvider.refreshNotificationSubscriptions()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        checkIntentForAppLink(intent)
    }

    /**
     * Displays the custom cookies dialog to user
     */
    internal fun showCookiesDialog() {
        if (isCookieDialogVisible) return
        isCookieDialogVisible = true

        val rootView = binding.root
        // Inflated without attaching (attachToRoot false) so the Compose content can be set first;
        // the view is then added to the root explicitly.
        val cookieDialog =
            layoutInflater.inflate(R.layout.cookie_dialog_compose, rootView, false).apply {
                val activity = this@MainActivity
                findViewById<ComposeView>(R.id.compose_view)!!.setContent {
                    val windowSizeClass = this@MainActivity.rememberWindowSizeClass()

                    CtTheme(isSystemInDarkTheme(), windowSizeClass) {
                        // The content receives the root and this dialog view, and is called as a
                        // function to produce the composable.
                        CookiesDialogContent(rootView, this@apply, activity)()
                    }
                }
            }

        rootView.addView(cookieDialog)
    }

    /**
     * Checks whether the intent is a user activation app link and proceeds with the activation
     * @param intent holds the information about clicked app link
     */
    private fun checkIntentForAppLink(intent: Intent?) {
        // Both an ACTION_VIEW action and a path containing the given fragment are required; a null
        // intent or a link without a path fails the check.
        if (intent?.action == Intent.ACTION_VIEW &&
            intent.data?.path?.contains("registrace/potvrzeni") == true
        ) {
            proceedWithUserActivation(intent.data!!)
        }
    }

    /**
     * Final check, get token, navigate
     * @param uri holds the unique validation token
     */
    private fun proceedWithUserActivation(uri: Uri) {
        val navController =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.findNavController()

        // The result arrives in a callback. SUCCESS applies the activation synchronously through
        // runBlocking, INELIGIBLE and FAILED each show a different Compose dialog in
        // errorDialogView, and any other value is ignored.
        mainViewModel.activateUser(uri) { activationResult ->
            when (activationResult) {
                // all is fine, user was validated
                UserActivationResult.SUCCESS ->
                    runBlocking {
                        applyUserActivation(
                            this@MainActivity,
                            this@MainActivity,
                            activationResult,
                            navController
                        )
                    }

                UserActivationResult.INELIGIBLE ->
                    binding.errorDialogView.setContent {
                        UserActivationFailureDialog(activationResult, this@MainActivity, navController)
                    }

                UserActivationResult.FAILED ->
                    binding.errorDialogView.setContent {
                        UserActivationMessageDialog(activationResult, this@MainActivity)
                    }

                else -> {
                }
            }
        }
    }

    /**
     * Handle clearing of backstack and move to selected destination
     * @param destination which destination to return
     */
    internal fun NavController.clearBackstackAndNavigate(
        destination: NavDirections
    ) {
        // popBackStack returns true while it removed an entry, so the empty loop body drains the
        // whole back stack before navigating.
        while (popBackStack()) {
        }
        navigate(destination)
    }

    override fun onStart() {
        super.onStart()
        // One controller for the activity's life: built on the first onStart and released in
        // onDestroy. The audio widget's content keeps the controller it was given, so the
        // controller is not replaced on later starts.
        if (audioControllerFuture != null) return
        val sessionToken =
            SessionToken(this, ComponentName(this, PlaybackServiceForAudioOnly::class.java))
        val controllerFuture = MediaController.Builder(this, sessionToken).buildAsync()
        audioControllerFuture = controllerFuture
        // The direct executor runs the listener on whichever thread completes the future; get()
        // does not block here because the future is already done.
        controllerFuture.addListener({
            controllerFuture.get().also {
                audioController.value = it
                audioPlayerHost.setMediaController(it)
            }
        }, MoreExecutors.directExecutor())
    }

    override fun onStop() {
        super.onStop()
        // Sends the stop action only when the activity is really closing, not for backgrounding or
        // recreation.
        if (isFinishing) {
            val intent = Intent(this, PlaybackServiceForAudioOnly::class.java)
            intent.action = PlaybackServiceForAudioOnly.STOP_ACTION
            startService(intent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releasing the future also releases the controller if it has already connected.
        audioControllerFuture?.let { MediaController.releaseFuture(it) }
        audioControllerFuture = null
    }

    /**
     * On configuration change this re-creates the activity
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Posting defers recreate until after the current configuration callback has returned.
        Handler(Looper.getMainLooper()).post {
            recreate()
        }
    }

    /**
     * Sets orientation to portrait if device is not tablet.
     * Tablet can handle landscape mode.
     * */
    private fun setupScreenOrientation() {
        // Phones are locked to portrait; tablets keep the default orientation.
        if (!isTablet()) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    /**
     * Checks user status and determines whether error view should be shown.
     * @param status Current user status
     */
    private fun setupDialogListener(status: UserStatus?) {
        val navController =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.findNavController()
        // A null status leaves whatever content errorDialogView already had.
        if (status != null) {
            binding.errorDialogView.setContent {
                val windowSizeClass = this@MainActivity.rememberWindowSizeClass()

                CtTheme(isSystemInDarkTheme(), windowSizeClass) {
                    UserErrorHandlerContent(status, this@MainActivity, navController)()
                }
            }
        }
    }

    /**
     * Sets up window insets to handle edge-to-edge display and keyboard visibility.
     * This ensures that the bottom navigation bar and container are properly padded
     * to avoid being obscured by system UI elements or the keyboard.
     */
    private fun setupWindowInsets() {
        // Consuming the insets here stops the bottom bar from padding itself, since the container
        // listener below already pads for the navigation bar.
        ViewCompat.setOnApplyWindowInsetsListener(binding.bottomNav) { _, _ ->
            WindowInsetsCompat.CONSUMED
        }
        // For example, a 48 px navigation bar gives 48 px bottom padding, but while the keyboard
        // is visible the bottom padding drops to 0.
        ViewCompat.setOnApplyWindowInsetsListener(binding.container) { view, windowInsets ->
            val systemBarsInsets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
            val imeVisible = windowInsets.isVisible(WindowInsetsCompat.Type.ime())

            binding.container.setPadding(
                systemBarsInsets.left,
                systemBarsInsets.top,
                systemBarsInsets.right,
                if (imeVisible) 0 else systemBarsInsets.bottom
            )
            // The insets are returned unconsumed so child views still receive them.
            windowInsets
        }
    }

    /**
     * Configures the bottom navigation view style and elevation.
     */
    private fun setupBottomNavigationView() {
        binding.bottomNav.setBackgroundColor(getColor(R.color.appBackground))
        binding.bottomNav.elevation = 0f
    }

    /**
     * Sets up the navigation controller, including destination change listener
     * to control the visibility of the bottom navigation bar.
     */
    private fun setupNavController() {
        val navController =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.findNavController()
        // Runs on every destination change, including the start destination when the graph is
        // first set.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            binding.bottomNav.isVisible = destination.id !in destinationIdsWithoutBottomNavigation
        }
        binding.bottomNav.setupWithNavController(navController)
    }

    /**
     * Sets up the audio player.
     * It initializes the AudioPlayerWidget and adds a listener to the navigation controller
     * to update the peek height of the bottom sheet based on the current destination.
     */
    private fun setupAudioPlayer() {
        val behavior = BottomSheetBehavior.from<View>(binding.composeWrap)
        // audioController.value is still null at this point; the real controller is passed later
        // through setMediaController in onStart.
        audioPlayerHost =
            AudioPlayerWidget(
                this,
                analyticsService,
                viewModel,
                behavior,
                binding.bottomNav,
                binding.composeWrap,
                audioController.value
            )

        val navController =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.findNavController()
        // The peek height follows bottom bar visibility: a full peek where the bar shows, a
        // reduced one where it is hidden.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            val shouldHideNavigation = destination.id in destinationIdsWithoutBottomNavigation
            audioPlayerHost.updatePeekHeight(!shouldHideNavigation)
        }
    }

    fun insertAudioWidget(videoInput: VideoInput, refreshOnly: Boolean = false) {
        // refreshOnly defaults to false; onCreate passes true when restoring an existing state.
        audioPlayerHost.insertAudioWidget(videoInput, refreshOnly)
    }
}
