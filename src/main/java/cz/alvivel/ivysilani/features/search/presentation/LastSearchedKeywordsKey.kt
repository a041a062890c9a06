/*
 * Maps a row index to the key of the item at that position.
 */
package cz.alvivel.ivysilani.features.search.presentation

internal class LastSearchedKeywordsKey(
    private val key: (item: Any?) -> Any,
    private val items: List<Any?>
) :
    Function1<Int, Any> {
    override fun invoke(row: Int): Any = key(items[row])
}
