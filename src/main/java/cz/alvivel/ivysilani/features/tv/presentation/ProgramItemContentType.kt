/*
 * A lazy-list content-type lookup that reads the item at index, where List.get throws on an
 * out-of-range index, and then returns null.
 */
package cz.alvivel.ivysilani.features.tv.presentation

import cz.alvivel.ivysilani.features.tv.domain.model.ProgramEntry

// Program items have no content type
class ProgramItemContentType(
    private val items: List<ProgramEntry>
): (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
