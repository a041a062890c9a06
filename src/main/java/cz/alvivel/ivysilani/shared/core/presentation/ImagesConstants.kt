/*
 * Holds a zero value meaning an image dimension is left unspecified.
 */
package cz.alvivel.ivysilani.shared.core.presentation

object ImagesConstants {
    const val DIMENSION_UNSPECIFIED = 0
}
