/*
 * Holds one related show's card data and marks it as a ShowOrEpisodePagingTab, so it can be used
 * wherever that type is accepted.
 */
package cz.alvivel.ivysilani.shared.relatedshows.domain.model

import cz.alvivel.ivysilani.shared.core.domain.model.CardGenre
import cz.alvivel.ivysilani.shared.core.domain.model.CardImage
import cz.alvivel.ivysilani.shared.core.domain.model.CardLabels
import cz.alvivel.ivysilani.shared.showorepisode.domain.ShowOrEpisodePagingTab

data class RelatedShow(
    val id: String,
    val title: String,
    val images: CardImage,
    val flatGenres: List<CardGenre>?,
    val cardLabels: CardLabels
) : ShowOrEpisodePagingTab
