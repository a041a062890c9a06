/*
 * Fallback content-type function that returns null for any item passed in.
 */
package cz.alvivel.ivysilani.features.search.presentation

internal object LastSearchedKeywordsDefaultContentType :
    Function1<Any?, Nothing?> {
    override fun invoke(lastSearchedKeywords: Any?): Nothing? = null
}
