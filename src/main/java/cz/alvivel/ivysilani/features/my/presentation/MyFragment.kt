/*
 * Hosts the "my" screen as a Compose-based fragment. It hands MyContent its view models, window
 * size, analytics service and an inline MyNavigation. Each click callback logs a CLICK analytics
 * event, then navigates through the generated MyFragmentDirections. Each view callback logs a VIEW
 * event at most once per id, using the recordedImpressions set stored on MyViewModel. Both private
 * log helpers attach the same list metadata before sending the event.
 */
package cz.alvivel.ivysilani.features.my.presentation

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.navigation.fragment.findNavController
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import cz.alvivel.ivysilani.MainViewModel
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.shared.analytics.events.AnalyticsEvent
import cz.alvivel.ivysilani.shared.analytics.events.ItemInteractionType
import cz.alvivel.ivysilani.shared.analytics.events.ListingViewEvent
import cz.alvivel.ivysilani.shared.analytics.events.toItemInteractionEvent
import cz.alvivel.ivysilani.shared.analytics.model.ListMetadata
import cz.alvivel.ivysilani.shared.analytics.model.PageMetadata
import cz.alvivel.ivysilani.shared.core.domain.model.BonusId
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeId
import cz.alvivel.ivysilani.shared.core.domain.model.ShowId
import cz.alvivel.ivysilani.shared.core.ktx.setFragmentResultListenerToOpenShowDetail
import cz.alvivel.ivysilani.shared.core.presentation.BaseFragment
import cz.alvivel.ivysilani.shared.core.utils.WindowSize
import cz.alvivel.ivysilani.shared.favorites.domain.model.FavoriteShow
import cz.alvivel.ivysilani.shared.watched.domain.model.WatchedContent

public class MyFragment : BaseFragment() {

    /**
     * Scoped to this fragment through Koin. It holds recordedImpressions, so the impression
     * history lives as long as this ViewModel.
     */
    private val viewModel: MyViewModel by viewModel()

    /**
     * Koin's sharedViewModel takes the instance from the host activity, so it is the same object
     * other fragments in that activity see.
     */
    private val mainViewModel: MainViewModel by sharedViewModel()

    override fun onStart() {
        super.onStart()
        // Runs on every start of the fragment, after the base class's onStart.
        setFragmentResultListenerToOpenShowDetail()
    }

    @Composable
    override fun FragmentContent(windowSizeClass: WindowSize) {

        // The anonymous MyNavigation is created inside the composable, so it captures this
        // fragment and the view models directly.
        MyContent(
            mainViewModel = mainViewModel,
            viewModel = viewModel,
            windowSize = windowSizeClass,
            analyticsService = analyticsService,
            navigation = object : MyNavigation {
                override fun onShowClick(showItem: FavoriteShow, index: Int) {
                    logItemInteractionEvent(
                        item = showItem,
                        listTitleResId = R.string.my_title,
                        index = index,
                        interactionType = ItemInteractionType.CLICK
                    )
                    // The event is logged before navigating, while the fragment can still resolve
                    // the list title string.
                    findNavController().navigate(
                        MyFragmentDirections.toShowFragment(showItem.id)
                    )
                }

                // If a show is reported at index 3 and then again after scrolling back, the first
                // call adds its id and logs VIEW. The second call returns early.
                override fun onShowView(showItem: FavoriteShow, index: Int) {
                    // Each item's impression is logged only once
                    if (viewModel.recordedImpressions.contains(showItem.id.value)) {
                        return
                    }
                    // The id is added before logging, so a repeat call for the same id is skipped.
                    viewModel.recordedImpressions.add(showItem.id.value)
                    logItemInteractionEvent(
                        item = showItem,
                        listTitleResId = R.string.my_title,
                        index = index,
                        interactionType = ItemInteractionType.VIEW
                    )
                }

                override fun onWatchedContentClick(
                    episodeId: EpisodeId?,
                    bonusId: BonusId?,
                    showId: ShowId?,
                    watchedContent: WatchedContent,
                    index: Int
                ) {
                    logItemInteractionEvent(
                        item = watchedContent,
                        listTitleResId = R.string.my_title,
                        index = index,
                        interactionType = ItemInteractionType.CLICK
                    )
                    // All three ids are nullable and are forwarded as they are. This method does
                    // not require any of them to be non-null.
                    findNavController().navigate(
                        MyFragmentDirections.toEpisodeFragment(episodeId, bonusId, showId)
                    )
                }

                override fun onWatchedContentView(
                    episodeId: EpisodeId?,
                    bonusId: BonusId?,
                    showId: ShowId?,
                    watchedContent: WatchedContent,
                    index: Int
                ) {
                    // Uses the same set as onShowView and is keyed only by the raw id value.
                    if (viewModel.recordedImpressions.contains(watchedContent.id.value)) {
                        return
                    }
                    viewModel.recordedImpressions.add(watchedContent.id.value)
                    logItemInteractionEvent(
                        item = watchedContent,
                        listTitleResId = R.string.my_title,
                        index = index,
                        interactionType = ItemInteractionType.VIEW
                    )
                }

                override fun onSettingsClick() {
                    findNavController().navigate(MyFragmentDirections.toSettingsFragment())
                }

                override fun onLoginClick() {
                    findNavController().navigate(MyFragmentDirections.toLoginFragment())
                }

                override fun onRegistrationClick() {
                    findNavController().navigate(MyFragmentDirections.toRegistrationFragment())
                }

                override fun onProfileClick() {
                    findNavController().navigate(MyFragmentDirections.toEditProfile())
                }
            }
        )
    }

    /**
     * The return type is nullable, but this override always returns an event.
     */
    override fun getAnalyticsViewEvent(): AnalyticsEvent? {
        // type is a fixed string, while title follows the localized title.
        return ListingViewEvent(
            pageMetadata = PageMetadata(
                title = getString(R.string.my_title),
                type = "Favorites"
            )
        )
    }

    /**
     * Used for favorite shows. The overload is chosen by the static type of item.
     */
    private fun logItemInteractionEvent(
        item: FavoriteShow,
        @StringRes listTitleResId: Int,
        index: Int,
        interactionType: ItemInteractionType
    ) {
        // The item's own index comes from the caller. The list position is fixed at 1 and the list
        // title comes from listTitleResId.
        val event = item.toItemInteractionEvent(index, interactionType)
            .copy(
                listMetadata = ListMetadata(
                    title = getString(listTitleResId),
                    position = 1
                )
            )

        // Sends the event with the list metadata added by the copy step.
        analyticsService.logEvent(event)
    }

    /**
     * Does the same as the FavoriteShow overload, but for watched content.
     */
    private fun logItemInteractionEvent(
        item: WatchedContent,
        @StringRes listTitleResId: Int,
        index: Int,
        interactionType: ItemInteractionType
    ) {
        val event = item.toItemInteractionEvent(index, interactionType)
            .copy(
                listMetadata = ListMetadata(
                    title = getString(listTitleResId),
                    position = 1
                )
            )

        analyticsService.logEvent(event)
    }
}
