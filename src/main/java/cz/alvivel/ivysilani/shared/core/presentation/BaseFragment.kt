/*
 * Hosts a fragment whose whole view is a Compose tree and reports a view event to analytics when
 * it starts. onCreateView builds a ComposeView that keeps the stored screen width current and
 * computes a window size class. It then wraps the subclass's FragmentContent in the theme, insets
 * provider and Surface. onStart asks the subclass for an event and sets trigger to true only the
 * first time this instance has one.
 */
package cz.alvivel.ivysilani.shared.core.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import com.google.accompanist.insets.ProvideWindowInsets
import cz.alvivel.ivysilani.deviceInformation
import cz.alvivel.ivysilani.shared.analytics.events.AnalyticsEvent
import cz.alvivel.ivysilani.shared.analytics.services.AnalyticsService
import cz.alvivel.ivysilani.shared.core.utils.WindowSize
import cz.alvivel.ivysilani.shared.core.utils.rememberWindowSizeClass
import cz.alvivel.ivysilani.shared.ui.theme.CtTheme
import org.koin.android.ext.android.inject

/**
 * Base for fragments whose UI is entirely Compose; subclasses supply FragmentContent and may set
 * getAnalyticsViewEvent.
 */
abstract class BaseFragment : Fragment() {
    /**
     * Plain field on the instance, not saved in the bundle, so a recreated fragment starts again
     * at false.
     */
    private var viewEventInitialized = false

    val analyticsService: AnalyticsService by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the view tree's lifecycle owner is destroyed, so it
            // follows the fragment's view rather than the fragment object.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val configuration = LocalConfiguration.current
                val density = LocalDensity.current
                // Keep the stored screen width in pixels in sync with the current configuration
                LaunchedEffect(configuration) {
                    // The effect reruns only when the configuration changes. For example, 411 dp
                    // at density 2.625 gives 1078.875 px, which toInt truncates to 1078.
                    deviceInformation = deviceInformation.copy(
                        screenWidthPx = density.run { configuration.screenWidthDp.dp.toPx() }.toInt(),
                    )
                }

                val activity = requireActivity()
                // The size class comes from the host activity, and the same value goes to both the
                // theme and FragmentContent.
                val windowSizeClass = activity.rememberWindowSizeClass()

                CtTheme(
                    darkTheme = isSystemInDarkTheme(),
                    windowSize = windowSizeClass,
                ) {
                    ProvideWindowInsets {
                        Surface {
                            FragmentContent(windowSizeClass)
                        }
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // Handed to the analytics on every start, including returns from background or the back
        // stack; only the first start of this instance triggers the log.
        getAnalyticsViewEvent()?.let {
            analyticsService.logViewEvent(
                event = it,
                trigger = !viewEventInitialized,
            )

            // The flag flips only when an event was returned, so a start with null leaves the next
            // non-null start as the triggering one.
            if (!viewEventInitialized) {
                viewEventInitialized = true
            }
        }
    }

    /**
     * Subclasses draw their screen here; it already runs inside CtTheme, the insets provider and a
     * Surface.
     */
    @Composable
    protected abstract fun FragmentContent(windowSizeClass: WindowSize)

    /**
     * The default null skips the analytics call in onStart entirely.
     */
    protected open fun getAnalyticsViewEvent(): AnalyticsEvent? = null
}
