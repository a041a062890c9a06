package cz.alvivel.ivysilani

import android.media.MediaDrm
import java.util.UUID
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Test-side shadow (Robolectric has none for MediaDrm): a device whose Widevine DRM is the
 * software one (security level L3), as on an emulator. Without it, MediaDrm's native setup does
 * nothing under Robolectric and its property getters return null.
 */
@Implements(MediaDrm::class)
class ShadowMediaDrm {
    @Implementation
    protected fun __constructor__(uuid: UUID) {
    }

    @Implementation
    protected fun getPropertyString(propertyName: String): String = when (propertyName) {
        MediaDrm.PROPERTY_VENDOR -> "Google"
        MediaDrm.PROPERTY_VERSION -> "16.0.0"
        "securityLevel" -> "L3"
        else -> ""
    }
}
