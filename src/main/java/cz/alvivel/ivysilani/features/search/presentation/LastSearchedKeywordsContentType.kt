/*
 * Turns a per-item content-type function into a lookup by row index over a fixed list.
 */
package cz.alvivel.ivysilani.features.search.presentation

internal class LastSearchedKeywordsContentType(
    private val contentType: (item: Any?) -> Any?,
    private val items: List<Any?>
) :
    Function1<Int, Any?> {
    override fun invoke(row: Int): Any? = contentType(items[row])
}
