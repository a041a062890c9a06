package cz.alvivel.ivysilani.features.show.presentation.model

import cz.alvivel.ivysilani.features.show.domain.model.Show
import cz.alvivel.ivysilani.shared.core.utils.WindowSize
import cz.alvivel.ivysilani.shared.herobanner.presentation.model.HeroBannerUi

/**
 * Always mapped as a show, with isHome false and the logo taken from images.
 */
internal fun Show.toHeroBannerUi(windowSize: WindowSize): HeroBannerUi =
    HeroBannerUi(
        windowSize = windowSize,
        isHome = false,
        images = images,
        logoUrl = images.logo,
        title = title,
        actionButton = actionButton,
        shortDescription = shortDescription,
        creators = creators,
        colorConfig = colorConfig,
        year = year,
        countriesOfOrigin = countriesOfOrigin,
        labeling = labeling,
        genres = genres,
        playabilityError = playabilityError,
    )
