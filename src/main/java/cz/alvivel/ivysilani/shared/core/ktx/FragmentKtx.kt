/*
 * Registers a fragment result listener that, after a short delay, navigates to the show screen for
 * the show ID carried in the result bundle.
 */
package cz.alvivel.ivysilani.shared.core.ktx

import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.features.show.presentation.ShowFragmentArgs
import cz.alvivel.ivysilani.shared.core.domain.model.ShowId
import kotlinx.coroutines.delay

const val OPEN_SHOW_REQUEST_KEY = "open_show_request_key"
const val SHOW_ID_KEY = "show_id_key"

fun Fragment.setFragmentResultListenerToOpenShowDetail(currentShowId: ShowId? = null) {
    setFragmentResultListener(OPEN_SHOW_REQUEST_KEY) { _, bundle ->
        val showId = bundle.getParcelable<ShowId>(SHOW_ID_KEY)
        // A missing ID is ignored, and so is the show already on screen, so that show's screen is
        // not opened again.
        if (showId != null && showId != currentShowId) {
            lifecycleScope.launchWhenStarted {
                // Waits for the episode animation duration, read as an integer resource, before
                // navigating.
                delay(resources.getInteger(R.integer.episodeAnimationDuration)
                    .toLong())
                val args = ShowFragmentArgs.Builder(showId).build()
                findNavController().navigate(R.id.to_show_fragment, args.toBundle())
            }
        }
    }
}
