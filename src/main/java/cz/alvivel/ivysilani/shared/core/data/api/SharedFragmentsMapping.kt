/*
 * Maps GraphQL fragments for show images, genres and card labels to domain models. Fields are
 * copied one-to-one, except that the logo is chosen and hero images are nested.
 */
package cz.alvivel.ivysilani.shared.core.data.api

import cz.alvivel.ivysilani.graphql.fragment.CardLabelFragment
import cz.alvivel.ivysilani.graphql.fragment.GenreFragment
import cz.alvivel.ivysilani.graphql.fragment.HeroShowImagesFragment
import cz.alvivel.ivysilani.shared.core.domain.model.CardGenre
import cz.alvivel.ivysilani.shared.core.domain.model.CardLabels
import cz.alvivel.ivysilani.shared.core.domain.model.ShowImages

fun HeroShowImagesFragment.toDomain(): ShowImages {
    // The inverted logo wins; the plain logo is used only when the inverted one is null. The hero
    // stays null when the fragment has none.
    return ShowImages(
        logo = logoInverted ?: logo,
        card = card,
        hero = hero?.let {
            ShowImages.HeroImages(it.desktop, it.mobile, it.tablet)
        },
        placeholder = placeholder,
    )
}

fun GenreFragment.toDomain(): CardGenre {
    return CardGenre(id, title)
}

fun CardLabelFragment.toDomain(): CardLabels {
    // The arguments are positional, so their order must match the CardLabels constructor
    // parameters.
    return CardLabels(
        bottomLeft,
        bottomRight,
        center,
        topLeft,
        topRight,
    )
}
