/*
 * Holds one record of watch progress for a device and item. finished and userId may be left out
 * and then take their defaults.
 */
package cz.alvivel.ivysilani.shared.watched.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public class PcmWatchedContent(
    public val deviceId: String,
    public val sidp: String,
    public val idec: String,
    public val progress: Long,
    public val finished: Boolean = false,
    public val userId: String? = null
)
