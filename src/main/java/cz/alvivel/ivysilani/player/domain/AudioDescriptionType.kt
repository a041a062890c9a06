package cz.alvivel.ivysilani.player.domain

/**
 * How a stream carries its audio description: INTERNAL as an alternate audio track inside the
 * stream, EXTERNAL as a separate stream URL. PlayerMedia parcels it by name.
 */
enum class AudioDescriptionType(val value: String) {
    INTERNAL("internal"),
    EXTERNAL("external");

    companion object {
        /**
         * Maps the API's value (case-insensitive); null or an unknown value gives null.
         */
        fun fromValue(value: String?): AudioDescriptionType? =
            entries.firstOrNull { it.value.equals(value, ignoreCase = true) }
    }
}
