/*
 * Adapts a key function taking an index and an entry into an index-only lookup, reading the entry
 * from items at that index.
 */
package cz.alvivel.ivysilani.features.tv.presentation

import cz.alvivel.ivysilani.features.tv.domain.model.ProgramEntry

class ProgramItemKey(
    private val key: (index: Int, item: ProgramEntry) -> Any,
    private val items: List<ProgramEntry>
): (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
