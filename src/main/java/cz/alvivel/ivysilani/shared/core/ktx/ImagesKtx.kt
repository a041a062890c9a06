/*
 * Appends width and height query parameters to an image URL string, and float overloads truncate
 * toward zero with toInt.
 */
package cz.alvivel.ivysilani.shared.core.ktx

fun String.withImageDimensions(
    width: Int,
    height: Int,
) = "$this?width=$width&height=$height"

fun String.withImageDimensions(
    width: Int,
    height: Float,
) = withImageDimensions(width, height.toInt())

fun String.withImageDimensions(
    width: Float,
    height: Int,
) = withImageDimensions(width.toInt(), height)

/**
 * For example, 120.9f by 67.5f yields "?width=120&height=67".
 */
fun String.withImageDimensions(
    width: Float,
    height: Float,
) = withImageDimensions(width.toInt(), height.toInt())
