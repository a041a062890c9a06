/*
 * Holds analytics context for guide screens: the picked date and an optional item.
 */
package cz.alvivel.ivysilani.shared.analytics.model

import java.time.LocalDate

data class GuideMetadata(
    val datePicker: DatePicker? = null,
    val itemMetadata: ItemMetadata? = null,
) {
    /**
     * Holds the chosen date and a numeric offset, both optional.
     */
    data class DatePicker(
        val date: LocalDate? = null,
        val offset: Long? = null
    )
}
