/*
 * Reads the Widevine security level from a short-lived MediaDrm instance.
 */
package cz.alvivel.ivysilani.player.analytics

import android.media.MediaDrm
import android.media.UnsupportedSchemeException
import androidx.media3.common.C

class WidevineAnalyticsHelper {

    companion object {
        @Throws(UnsupportedSchemeException::class)
        fun getDrmVersion(): String {
            val mediaDrm = MediaDrm(C.WIDEVINE_UUID)
            try {
                return mediaDrm.getPropertyString("securityLevel")
            } finally {
                // Release runs in finally, so the instance is freed even if reading the property
                // throws.
                @Suppress("DEPRECATION")
                mediaDrm.release()
            }
        }
    }
}
