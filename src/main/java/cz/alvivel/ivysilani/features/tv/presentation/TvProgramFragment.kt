/*
 * Hosts the TV guide screen and picks, from whether the device is a tablet, either the tablet view
 * model and content or the phone ones. Compose content gets a navigation object that turns user
 * actions into a date picker, screen navigation or playback. Date choices go back to the view
 * model for that device. The fragment also watches that view model's date to log an analytics view
 * event per distinct day. On Android 13 and above it asks for notification permission when the
 * view is created, and it registers the show-detail result listener on every start.
 */
package cz.alvivel.ivysilani.features.tv.presentation

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker

import cz.alvivel.ivysilani.MainActivity
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.features.tv.domain.model.TvProgram
import cz.alvivel.ivysilani.features.tv.presentation.tablet.TvProgramTabletContent
import cz.alvivel.ivysilani.features.tv.presentation.tablet.TvProgramTabletViewModel
import cz.alvivel.ivysilani.player.domain.PlaybackMetadata
import cz.alvivel.ivysilani.player.domain.PlaybackType
import cz.alvivel.ivysilani.shared.analytics.events.AnalyticsEvent
import cz.alvivel.ivysilani.shared.analytics.events.GuideViewEvent
import cz.alvivel.ivysilani.shared.analytics.model.GuideMetadata
import cz.alvivel.ivysilani.shared.analytics.model.PageMetadata
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeId
import cz.alvivel.ivysilani.shared.core.domain.model.ShowId
import cz.alvivel.ivysilani.shared.core.domain.model.TimeshiftStreamId
import cz.alvivel.ivysilani.shared.core.ktx.isTablet
import cz.alvivel.ivysilani.shared.core.ktx.setFragmentResultListenerToOpenShowDetail
import cz.alvivel.ivysilani.shared.core.ktx.toTimestamp
import cz.alvivel.ivysilani.shared.core.presentation.BaseFragment
import cz.alvivel.ivysilani.shared.core.utils.WindowSize
import cz.alvivel.ivysilani.shared.player.domain.model.VideoId
import cz.alvivel.ivysilani.shared.player.presentation.CtPlayerFullscreenActivity
import cz.alvivel.ivysilani.shared.player.presentation.VideoInput

import java.time.Duration
import java.time.LocalDate

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

import org.koin.androidx.viewmodel.ext.android.viewModel

class TvProgramFragment : BaseFragment() {

    /**
     * Koin resolves each delegate lazily on first access, and every use below is gated by
     * isTablet, so on one device only one of these two is created.
     */
    private val viewModel: TvProgramViewModel by viewModel()
    private val tabletViewModel: TvProgramTabletViewModel by viewModel()

    /**
     * Written only by the permission callback; stays false below Android 13, where no request is
     * made.
     */
    private var notificationGranted = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Log a guide view event whenever the selected day changes
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            // Mapping the state to its date alone means only changes to the date, not to any other
            // state field, can reach the analytics collector.
            val dateStream = if (requireContext().isTablet()) {
                tabletViewModel.screenStateStream.map { it.date }
            } else {
                viewModel.screenStateStream.map { it.date }
            }
            // distinctUntilChanged drops repeated days, so several state emissions with the same
            // date log a single event. launchWhenResumed runs the collector only while the view is
            // at least resumed.
            dateStream
                .distinctUntilChanged()
                .collect {
                    analyticsService.logViewEvent(getAnalyticsViewEvent(it), true)
                }
        }

        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so older
        // versions skip the request entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The launcher is registered and launched straight away; the callback maps a null or
            // false result to not granted.
            registerForActivityResult(
                ActivityResultContracts.RequestPermission()
            ) { isGranted: Boolean? -> notificationGranted = (isGranted == true) }
                .launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    override fun onStart() {
        super.onStart()
        // Calling this in onStart attaches the show-detail listener again on each start of the
        // fragment.
        setFragmentResultListenerToOpenShowDetail()
    }

    @Composable
    override fun FragmentContent(windowSizeClass: WindowSize) {
        val isTablet = requireContext().isTablet()
        val navigation = object : TvProgramNavigation {
            override fun onDatePickerSelected(currentDateTimestamp: Long, dateRangeInDays: Int?) {
                val today = LocalDate.now()
                val todayTime = today.toTimestamp()
                val constraintsBuilder = CalendarConstraints.Builder()
                // With a null range no validator is set, so any date can be picked.
                dateRangeInDays?.also {
                    // The range is turned into milliseconds and applied on both sides of today's
                    // timestamp. For example, 7 days gives 604,800,000 ms, so the allowed dates
                    // run from seven days before today to seven days after.
                    val diffFromToday = Duration.ofDays(it.toLong()).toMillis()
                    val minValidator = DateValidatorPointForward.from(todayTime - diffFromToday)
                    val maxValidator = DateValidatorPointBackward.before(todayTime + diffFromToday)
                    // allOf requires both validators to accept a date, which gives the window its
                    // lower and upper bound.
                    constraintsBuilder.setValidator(
                        CompositeDateValidator.allOf(
                            listOf(minValidator, maxValidator)
                        )
                    )
                }
                val dateConstraints = constraintsBuilder
                    .build()

                MaterialDatePicker.Builder.datePicker()
                    .setCalendarConstraints(dateConstraints)
                    .setSelection(currentDateTimestamp)
                    .build()
                    .apply {
                        // The positive button delivers the picked selection as a Long. It goes to
                        // the same view model that the content and the analytics stream use for
                        // this device type.
                        addOnPositiveButtonClickListener {
                            if (isTablet) {
                                tabletViewModel.onDateChanged(it)
                            } else {
                                viewModel.onDateChanged(it)
                            }
                        }
                    }
                    .show(parentFragmentManager, TAG_DATE_PICKER)
            }

            override fun onEntryDetailSelected(showId: ShowId) {
                findNavController().navigate(TvProgramFragmentDirections.toShowFragment(showId))
            }

            override fun onEntryPlaySelected(episodeId: EpisodeId, playbackType: PlaybackType) {
                // Opens the episode screen with both optional arguments null, instead of starting
                // playback here.
                findNavController().navigate(
                    TvProgramFragmentDirections.toEpisodeFragment(episodeId, null, null)
                )
            }

            override fun onVodStreamPlaySelected(episodeId: EpisodeId, playbackType: PlaybackType) {
                // Only VIDEO opens the fullscreen player through the activity's launcher. The hard
                // cast throws if the host is not MainActivity. Any other type adds an audio widget
                // built from the episode id's raw value, and the safe cast skips it when the host
                // is not MainActivity.
                if (playbackType == PlaybackType.VIDEO) {
                    CtPlayerFullscreenActivity.launch(
                        (activity as MainActivity).videoActivityLauncher,
                        requireContext(),
                        episodeId = episodeId,
                        playbackType = playbackType
                    )
                } else {
                    (activity as? MainActivity)?.insertAudioWidget(
                        videoInput = VideoInput.VodMediaExternalVideoInput(
                            VideoId.VodMediaExternalVideoId(episodeId.value)
                        )
                    )
                }
            }

            override fun onLiveStreamPlaySelected(
                liveBroadcast: TvProgram.LiveBroadcast,
                playbackMetadata: PlaybackMetadata,
                playbackType: PlaybackType
            ) {
                if (playbackType == PlaybackType.VIDEO) {
                    // Live playback uses the broadcast's encoderId as the live stream id in both
                    // the video and the audio branch.
                    CtPlayerFullscreenActivity.launchWithContentId(
                        (activity as MainActivity).videoActivityLauncher,
                        requireContext(),
                        videoInput = VideoInput.LiveStreamVideoInput(
                            liveStreamId = VideoId.LiveVideoId(liveBroadcast.encoderId)
                        ),
                        playbackType = playbackType
                    )
                } else {
                    (activity as? MainActivity)?.insertAudioWidget(
                        videoInput = VideoInput.LiveStreamVideoInput(
                            liveStreamId = VideoId.LiveVideoId(liveBroadcast.encoderId)
                        )
                    )
                }
            }

            override fun onTimeshiftStreamPlaySelected(
                liveBroadcast: TvProgram.LiveBroadcast,
                playbackMetadata: PlaybackMetadata
            ) {
                // Timeshift always opens the fullscreen player, with no audio branch. It wraps the
                // same encoderId as a TimeshiftStreamId and forwards playbackMetadata.
                CtPlayerFullscreenActivity.launch(
                    launcher = (activity as MainActivity).videoActivityLauncher,
                    context = requireContext(),
                    liveStreamId = TimeshiftStreamId(liveBroadcast.encoderId),
                    playbackMetadata = playbackMetadata
                )
            }
        }
        // Uses the same isTablet flag as the analytics collector and the date picker, so the shown
        // content, the updated view model and the logged dates stay in step.
        if (isTablet) {
            TvProgramTabletContent(
                viewModel = tabletViewModel,
                tvProgramNavigation = navigation,
                windowSize = windowSizeClass
            )
        } else {
            TvProgramContent(
                viewModel = viewModel,
                tvProgramNavigation = navigation
            )
        }
    }

    private fun getAnalyticsViewEvent(
        selectedDay: LocalDate
    ): AnalyticsEvent {
        val today = LocalDate.now().atStartOfDay()
        val selectedDayDate = selectedDay.atStartOfDay()
        // Both ends are at start of day, so the offset counts whole days and is negative for past
        // dates. For example, a day three days before today gives -3, and tomorrow gives 1.
        val daysFromCurrentDate = Duration.between(today, selectedDayDate).toDays()
        return GuideViewEvent(
            pageMetadata = PageMetadata(
                title = getString(R.string.nav_tv),
                type = "Guide",
                category = null
            ),
            guideMetadata = GuideMetadata(
                datePicker = GuideMetadata.DatePicker(
                    date = selectedDay,
                    offset = daysFromCurrentDate
                )
            )
        )
    }

    companion object {
        /**
         * The fragment tag under which the date picker is shown in the parent fragment manager.
         */
        private const val TAG_DATE_PICKER = "tv_program_date_picker"
    }
}
