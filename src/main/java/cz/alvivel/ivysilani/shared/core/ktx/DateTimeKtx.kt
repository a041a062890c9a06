package cz.alvivel.ivysilani.shared.core.ktx

import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/**
 * Hours and minutes only, so "10:30:00" fails to parse and seconds are never written.
 */
private val apiTimeFormat = DateTimeFormatter.ofPattern("HH:mm")
private val apiDateFormat = DateTimeFormatter.ISO_DATE
private val apiDateTimeFormat = DateTimeFormatter.ISO_DATE_TIME

/** Date format for user [EEEE d. M. yyyy]. */
val dayOfWeekAndDateFormat = DateTimeFormatter.ofPattern("EEEE d. M. yyyy")

/** Date format for user [d. M. yyyy]. */
val localDateFormat = DateTimeFormatter.ofPattern("d. M. yyyy")

/** Converts a DateTime with UTC offset to a local DateTime in the system default zone. */
fun String.fromUtcToLocalDateTime() = ZonedDateTime.parse(this, apiDateTimeFormat)
    .withZoneSameInstant(ZoneId.systemDefault())
    .toLocalDateTime()

/**
 * Any offset in the input is dropped without shifting; use fromUtcToLocalDateTime to convert into
 * the device zone.
 */
fun String.toLocalDateTime() = LocalDateTime.parse(this, apiDateTimeFormat)
fun String.toLocalDate() = LocalDate.parse(this, apiDateFormat)
fun String.toLocalTime() = LocalTime.parse(this, apiTimeFormat)

fun LocalDateTime.toApiDateTimeFormat() = format(apiDateTimeFormat)
fun LocalDate.toApiDateFormat() = format(apiDateFormat)
fun LocalTime.toApiTimeFormat() = format(apiTimeFormat)

/**
 * Reads the millis as UTC rather than the system zone, so 0 gives 1970-01-01T00:00.
 */
fun Long.toLocalDateTime() = LocalDateTime.ofInstant(Instant.ofEpochMilli(this), ZoneOffset.UTC)
fun Long.toLocalDate() = toLocalDateTime().toLocalDate()

fun LocalDateTime.toTimestamp(): Long = toInstant(ZoneOffset.UTC).toEpochMilli()
/**
 * Midnight UTC of the date, e.g. 1970-01-02 gives 86400000.
 */
fun LocalDate.toTimestamp(): Long = atStartOfDay().toTimestamp()
