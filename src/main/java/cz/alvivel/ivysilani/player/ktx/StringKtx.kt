/*
 * Capitalizes only the first character and returns an empty string unchanged.
 */
package cz.alvivel.ivysilani.player.ktx

@Suppress("unused")
internal fun String.makeFirstLetterUppercase(): String {
    if (isEmpty()) return this
    return first().uppercase() + substring(1)
}
