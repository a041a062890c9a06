/*
 * Wraps a single ShowImagesTheme value as the show image configuration.
 */
package cz.alvivel.ivysilani.shared.core.domain.model

data class ShowImagesConfig(
    val theme: ShowImagesTheme,
)
