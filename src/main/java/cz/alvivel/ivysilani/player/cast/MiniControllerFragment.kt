/*
 * Extends the Cast MiniControllerFragment, touching the shared CastContext after onCreate.
 */
package cz.alvivel.ivysilani.player.cast

import android.os.Bundle

import com.google.android.gms.cast.framework.CastContext

import timber.log.Timber

class MiniControllerFragment : com.google.android.gms.cast.framework.media.widget.MiniControllerFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // Failures are only logged, so the fragment still gets created.
            CastContext.getSharedInstance(requireContext().applicationContext)
        } catch (e: Exception) {
            // play services is not available
            Timber.d(e)
        }
    }
}
