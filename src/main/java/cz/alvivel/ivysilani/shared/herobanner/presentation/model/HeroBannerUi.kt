/*
 * Carries, in one value object, what a hero banner shows: window size, a home flag, images,
 * colors, title texts, metadata, an optional action button and an optional playability error text.
 */
package cz.alvivel.ivysilani.shared.herobanner.presentation.model

import cz.alvivel.ivysilani.shared.core.domain.model.Genre
import cz.alvivel.ivysilani.shared.core.domain.model.HeroActionButton
import cz.alvivel.ivysilani.shared.core.domain.model.ShowImages
import cz.alvivel.ivysilani.shared.core.domain.model.ShowImagesConfig
import cz.alvivel.ivysilani.shared.core.utils.WindowSize

/**
 * Only windowSize, isHome, title and colorConfig are non-null; equality and copy() use all
 * fourteen constructor properties.
 */
data class HeroBannerUi(
    val windowSize: WindowSize,
    val isHome: Boolean,
    val images: ShowImages?,
    val logoUrl: String?,
    val title: String,
    val actionButton: HeroActionButton?,
    val shortDescription: String?,
    val creators: String?,
    val colorConfig: ShowImagesConfig,
    val year: String?,
    val countriesOfOrigin: List<String>?,
    val labeling: String?,
    val genres: List<Genre>?,
    val playabilityError: String?,
)
