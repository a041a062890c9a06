/*
 * Lists the category orderings, each with a numeric id and a label string resource.
 */
package cz.alvivel.ivysilani.features.categories.domain.model

import androidx.annotation.StringRes
import cz.alvivel.ivysilani.R

enum class CategoryOrderType(val id: Int, @StringRes val textResId: Int) {
    POPULAR_RECENT(0, R.string.categories_order_popular_recent),
    NEWEST(1, R.string.categories_order_newest),
    POPULAR(2, R.string.categories_order_popular),
    ALPHABET(3, R.string.categories_order_alphabet);

    companion object {
        val DEFAULT: CategoryOrderType
            get() = POPULAR_RECENT

        /**
         * Unknown or null ids fall back to POPULAR_RECENT, so findById(7) returns DEFAULT.
         */
        fun findById(id: Int?) = values().find { it.id == id } ?: DEFAULT
    }
}
