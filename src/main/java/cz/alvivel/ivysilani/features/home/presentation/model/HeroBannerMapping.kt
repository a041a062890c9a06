/*
 * Builds the shared hero banner model from a homepage hero for the given window size.
 */
package cz.alvivel.ivysilani.features.home.presentation.model

import cz.alvivel.ivysilani.features.home.domain.model.HomepageHero
import cz.alvivel.ivysilani.shared.core.utils.WindowSize
import cz.alvivel.ivysilani.shared.herobanner.presentation.model.HeroBannerUi

/**
 * Passes true as the second argument and null in every slot the hero supplies no data for.
 */
fun HomepageHero.toHeroBannerUi(windowSize: WindowSize): HeroBannerUi =
    HeroBannerUi(
        windowSize,
        true,
        images,
        logoImgUrl,
        title,
        actionButtonHomepage,
        shortDescription,
        null,
        colorConfig,
        null,
        null,
        null,
        null,
        null,
    )
