/*
 * Reacts to each MainScreenState. An update whose version code is above this build's opens the
 * force-update screen and finishes the activity. Incomplete cookie consent shows the cookies
 * dialog.
 */
package cz.alvivel.ivysilani

import android.content.Intent
import cz.alvivel.ivysilani.features.forceupdate.presentation.ForceUpdateActivity
import kotlinx.coroutines.flow.FlowCollector

internal class MainStateCollector(
    private val activity: MainActivity
) : FlowCollector<MainScreenState> {

    override suspend fun emit(state: MainScreenState) {
        state.forceUpdate?.let { forceUpdate ->
            if (forceUpdate.updateVersionCode > BuildConfig.VERSION_CODE) {
                activity.startActivity(
                    Intent(activity, ForceUpdateActivity::class.java)
                )
                activity.finish()
            }
        }

        if (!state.cookiesConsentCompleted) {
            activity.showCookiesDialog()
        }
    }

}
