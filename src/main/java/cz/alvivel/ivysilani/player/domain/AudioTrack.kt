package cz.alvivel.ivysilani.player.domain

import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.Tracks

import cz.alvivel.ivysilani.player.ktx.makeFirstLetterUppercase

import java.util.Locale

/**
 * One audio track group as offered in the settings; built from the group's first track.
 */
data class AudioTrack(
    val label: String?,
    val langCode: String?,
    val role: AudioRole,
    val trackGroup: Tracks.Group,
    val isSelected: Boolean,
) {

    /**
     * ALTERNATE marks the internal audio description track of a stream.
     */
    enum class AudioRole {
        MAIN, ALTERNATE, OTHER
    }

    companion object {
        /**
         * Without a label in the stream, the language's display name is used.
         */
        fun create(group: Tracks.Group, isSelected: Boolean, format: Format): AudioTrack =
            AudioTrack(
                label = format.label ?: format.language?.let {
                    Locale(it).displayLanguage.makeFirstLetterUppercase()
                },
                langCode = format.language,
                role = when {
                    format.roleFlags and C.ROLE_FLAG_ALTERNATE != 0 -> AudioRole.ALTERNATE
                    format.roleFlags and C.ROLE_FLAG_MAIN != 0 -> AudioRole.MAIN
                    else -> AudioRole.OTHER
                },
                trackGroup = group,
                isSelected = isSelected,
            )
    }
}
