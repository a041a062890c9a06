/*
 * Compose pieces for a TV program screen: a date header row whose calendar button hands the shown
 * date to the navigation callback, and small text pieces that each render one field of a
 * `ProgramEntry`. The entry pieces are independent and take their own modifiers. The show title
 * and description pieces emit nothing when their data is missing. The private and public extension
 * functions at the end build the header and start-time strings.
 */
package cz.alvivel.ivysilani.features.tv.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.features.tv.domain.model.ProgramEntry
import cz.alvivel.ivysilani.shared.core.ktx.dayOfWeekAndDateFormat
import cz.alvivel.ivysilani.shared.core.ktx.toTimestamp
import cz.alvivel.ivysilani.shared.ui.theme.CtTheme
import cz.alvivel.ivysilani.shared.ui.theme.blueLighter40
import cz.alvivel.ivysilani.shared.ui.theme.grey90

import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatter

/**
 * Sent, together with the date's timestamp, to `onDatePickerSelected` each time the calendar
 * button is clicked.
 */
private const val DATE_PICKER_OFFSET_DAYS = 14

@Composable
internal fun ProgramContentDate(date: LocalDate, tvProgramNavigation: TvProgramNavigation, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A weight with `fill = false` lets a long header shrink and ellipsize on one line so the
        // button keeps its 40 dp. A short header keeps its natural width and does not stretch
        // across the row.
        Text(
            text = date.toProgramHeaderString(),
            modifier = Modifier
                .weight(weight = 1F, fill = false),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = CtTheme.typography.toolbar
        )

        // Follows the system setting rather than any app theme and picks the button styling below.
        val isDarkTheme = isSystemInDarkTheme()

        IconButton(
            onClick = { tvProgramNavigation.onDatePickerSelected(date.toTimestamp(), DATE_PICKER_OFFSET_DAYS) },
            modifier = Modifier
                .padding(start = 16.dp)
                .size(40.dp)
                .let {
                    // Filled circle in dark theme, outlined circle otherwise
                    if (isDarkTheme) {
                        it.background(MaterialTheme.colors.secondary, CircleShape)
                    } else {
                        it.border(1.dp, CtTheme.colors.divider, CircleShape)
                    }
                }
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_calendar),
                contentDescription = null
            )
        }
    }
}

@Composable
fun TvProgramEntryTime(entry: ProgramEntry, modifier: Modifier = Modifier) {
    Text(
        text = entry.startTime.toProgramEntryString(),
        modifier = modifier,
        color = blueLighter40,
        style = CtTheme.typography.body18
    )
}

@Composable
fun TvProgramEntryShowTitle(entry: ProgramEntry, modifier: Modifier = Modifier) {
    // Null, empty or whitespace-only show titles become null, so nothing is drawn. Otherwise the
    // text is upper-cased with Kotlin's locale-invariant `uppercase()`, so "news" becomes "NEWS".
    val showTitle = entry.showTitle.takeIf { !it.isNullOrBlank() }?.uppercase()
    showTitle?.let {
        Text(
            text = it,
            modifier = modifier,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = CtTheme.typography.label18
        )
    }
}

@Composable
fun TvProgramEntryTitle(entry: ProgramEntry, modifier: Modifier = Modifier) {
    // Appends the part in parentheses only when it has visible text: title "Film" with part "2/3"
    // gives "Film (2/3)". A null or blank part gives just "Film".
    val title = if (entry.part.isNullOrBlank()) {
        entry.title
    } else {
        "${entry.title} (${entry.part})"
    }
    // White in the system dark theme, `grey90` otherwise, and cut to two lines with an ellipsis.
    Text(
        text = title,
        modifier = modifier,
        color = if (isSystemInDarkTheme()) Color.White else grey90,
        fontWeight = FontWeight.SemiBold,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        style = CtTheme.typography.body18
    )
}

@Composable
fun TvProgramEntryDescription(
    entry: ProgramEntry,
    modifier: Modifier = Modifier,
    maxLines: Int = Int.MAX_VALUE
) {
    // Only a null description skips the `Text`. An empty string still emits one.
    entry.description?.let {
        Text(
            text = it,
            modifier = modifier,
            overflow = TextOverflow.Ellipsis,
            maxLines = maxLines,
            style = CtTheme.typography.body16
        )
    }
}

/**
 * Upper-cases only the first character of the formatted day-and-date text and keeps the rest. For
 * example, "monday …" becomes "Monday …".
 */
private fun LocalDate.toProgramHeaderString(): String {
    val dayOfWeekAndDate = dayOfWeekAndDateFormat.format(this)
    // Guards the `[0]` access so an empty format result is returned as is, without throwing.
    return if (dayOfWeekAndDate.isNotEmpty()) {
        dayOfWeekAndDate[0]
            .let { if (it.isLowerCase()) it.titlecase() else it.toString() }
            .let { it + dayOfWeekAndDate.substring(1) }
    } else {
        dayOfWeekAndDate
    }
}

/**
 * Uses a 24-hour, zero-padded format, so 9:05 becomes "09:05". The formatter is built again on
 * every call.
 */
fun LocalTime.toProgramEntryString(): String {
    return DateTimeFormatter.ofPattern("HH:mm").format(this)
}
