package cz.alvivel.ivysilani.shared.player.data.api.model

import com.squareup.moshi.JsonClass

/**
 * The DRM config file: the Widevine license server for protected streams.
 */
@JsonClass(generateAdapter = true)
class ApiDrmConfig(
    val widevineLicenseUrl: String,
)
