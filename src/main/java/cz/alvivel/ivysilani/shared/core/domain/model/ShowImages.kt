/*
 * Holds a show's image strings, each nullable; a present hero has all three device variants.
 */
package cz.alvivel.ivysilani.shared.core.domain.model

data class ShowImages(
    val logo: String?,
    val card: String?,
    val hero: HeroImages?,
    val placeholder: String?,
) {
    data class HeroImages(
        val desktop: String,
        val mobile: String,
        val tablet: String,
    )
}
