/*
 * Shows the Play in-app review dialog. setActivity must be called first, because tryShowDialog
 * returns silently without a live activity. When an activity is available, it requests review info
 * and, on success, launches the flow on the main thread after the given delay.
 */
package cz.alvivel.ivysilani.shared.core.utils

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.play.core.review.ReviewManagerFactory
import java.lang.ref.WeakReference
import timber.log.Timber

internal class RatingHelperImpl(context: Context): RatingHelper {

    private val manager = ReviewManagerFactory.create(context)
    /**
     * Held weakly so this helper does not keep a finished activity reachable.
     */
    private var activity: WeakReference<Activity>? = null

    override fun tryShowDialog(delayedFor: Long?) {
        val currentActivity = activity?.get() ?: return

        manager.requestReviewFlow().addOnCompleteListener { request ->
            if (request.isSuccessful) {
                val reviewInfo = request.result ?: return@addOnCompleteListener
                Handler(Looper.getMainLooper()).postDelayed({
                    manager.launchReviewFlow(currentActivity, reviewInfo)
                        .addOnCompleteListener { _ -> Timber.d("Rating dialog shown") }
                }, delayedFor ?: 0)
            } else {
                Timber.e("Rating dialog info get failure")
            }
        }
    }

    override fun setActivity(activity: Activity) {
        this.activity = WeakReference(activity)
    }
}
