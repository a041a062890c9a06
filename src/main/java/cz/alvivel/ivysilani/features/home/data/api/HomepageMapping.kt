package cz.alvivel.ivysilani.features.home.data.api

import cz.alvivel.ivysilani.features.home.domain.model.ActionButtonHomepage
import cz.alvivel.ivysilani.features.home.domain.model.ActionButtonHomepageActionType
import cz.alvivel.ivysilani.features.home.domain.model.ContentBlock
import cz.alvivel.ivysilani.features.home.domain.model.HomepageHero
import cz.alvivel.ivysilani.graphql.HomepageHeroQuery
import cz.alvivel.ivysilani.graphql.HomepageRowsQuery
import cz.alvivel.ivysilani.graphql.fragment.ActionButtonHomepageFragment
import cz.alvivel.ivysilani.graphql.fragment.AssetsFragment
import cz.alvivel.ivysilani.shared.core.data.api.toDomain
import cz.alvivel.ivysilani.shared.core.domain.model.ActionButtonIconType
import cz.alvivel.ivysilani.shared.core.domain.model.ActionButtonType
import cz.alvivel.ivysilani.shared.core.domain.model.CardFormat
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeId
import cz.alvivel.ivysilani.shared.core.domain.model.ShowId
import cz.alvivel.ivysilani.shared.core.domain.model.ShowImages
import cz.alvivel.ivysilani.shared.core.domain.model.ShowImagesConfig
import cz.alvivel.ivysilani.shared.core.domain.model.ShowImagesTheme
import cz.alvivel.ivysilani.shared.core.domain.model.ShowType

/**
 * The branches are checked in the order show, episode, live broadcast, so if more than one
 * fragment were non-null the earlier one would win. A hero of any other kind yields null, which
 * callers have to handle.
 */
fun HomepageHeroQuery.Hero.toDomain(): HomepageHero? =
    when {
        this.onShow != null -> {
            // The show's sidp serves as the hero id and is also handed to the action-button
            // mapper, so a button without its own idec points back at this show.
            HomepageHero.Show(
                id = onShow.sidp,
                title = onShow.title,
                isPlayable = onShow.isPlayable,
                shortDescription = onShow.shortDescription,
                images = onShow.images.heroShowImagesFragment.toDomain(),
                colorConfig = ShowImagesConfig(
                    ShowImagesTheme.fromApiString(onShow.colorConfig?.theme),
                ),
                actionButtonHomepage = onShow.homepageHero.actionButton?.toDomain(onShow.sidp),
                type = ShowType.fromApiString(onShow.showType),
            )
        }

        // The episode branch is reached only when onShow is null.
        this.onMediumMeta != null -> {
            HomepageHero.Episode(
                id = onMediumMeta.id,
                isPlayable = onMediumMeta.isPlayable,
                parentShow = onMediumMeta.show.toDomain(),
                actionButtonHomepage = onMediumMeta.homepageHero.actionButton?.toDomain(),
            )
        }

        // The live broadcast's title, description, logo and button all come from its homepageHero
        // block rather than from the item itself.
        this.onLiveBroadcastItem != null -> {
            // The hero logo fills both the logo field and ShowImages.logo. The hero images are null
            // when either design or its images are absent.
            HomepageHero.LiveBroadcast(
                id = onLiveBroadcastItem.id,
                title = onLiveBroadcastItem.homepageHero.title,
                isPlayable = onLiveBroadcastItem.isPlayable,
                actionButtonHomepage = onLiveBroadcastItem.homepageHero.actionButton?.toDomain(),
                shortDescription = onLiveBroadcastItem.homepageHero.description,
                logoImgUrl = onLiveBroadcastItem.homepageHero.logo,
                colorConfig = ShowImagesConfig(
                    ShowImagesTheme.fromApiString(onLiveBroadcastItem.homepageHero.design?.theme),
                ),
                images = ShowImages(
                    logo = onLiveBroadcastItem.homepageHero.logo,
                    card = null,
                    hero = onLiveBroadcastItem.homepageHero.design?.images?.let {
                        // For a live broadcast, card and placeholder images are always null. Hero
                        // images exist only when design images were sent, and all three sizes are
                        // copied as they are.
                        ShowImages.HeroImages(
                            desktop = it.desktop,
                            mobile = it.mobile,
                            tablet = it.tablet,
                        )
                    },
                    placeholder = null,
                ),
                encoder = onLiveBroadcastItem.encoder,
            )
        }

        else -> null
    }

/**
 * The button id is set from the caller's id, not from any field of the fragment.
 */
private fun ActionButtonHomepageFragment.toDomain(id: String) =
    ActionButtonHomepage(
        action = ActionButtonHomepageActionType.fromApiString(action),
        id = id,
        icon = ActionButtonIconType.fromApiString(icon),
        text = text,
        type = ActionButtonType.fromApiString(type),
    )

/**
 * A show hero's button without an idec of its own stands for the show, so it takes the show's
 * sidp.
 */
private fun HomepageHeroQuery.ActionButton.toDomain(sidp: String) =
    ActionButtonHomepage(
        action = ActionButtonHomepageActionType.fromApiString(action),
        id = idec ?: sidp,
        icon = ActionButtonIconType.fromApiString(icon),
        text = text,
        type = ActionButtonType.fromApiString(type),
    )

/**
 * The button id is idec as sent, with no fallback, because this overload has no show id to fall
 * back on.
 */
private fun HomepageHeroQuery.ActionButton1.toDomain() =
    ActionButtonHomepage(
        action = ActionButtonHomepageActionType.fromApiString(action),
        id = idec,
        icon = ActionButtonIconType.fromApiString(icon),
        text = text,
        type = ActionButtonType.fromApiString(type),
    )

/**
 * The body matches the one above. It needs its own overload only because the generated class is
 * different.
 */
private fun HomepageHeroQuery.ActionButton2.toDomain() =
    ActionButtonHomepage(
        action = ActionButtonHomepageActionType.fromApiString(action),
        id = idec,
        icon = ActionButtonIconType.fromApiString(icon),
        text = text,
        type = ActionButtonType.fromApiString(type),
    )

/**
 * Unlike episode cards, the parent show has both sidp and programmeId, so its ShowId is complete.
 */
private fun HomepageHeroQuery.Show.toDomain() =
    HomepageHero.Episode.ParentShow(
        id = ShowId(this.sidp, this.programmeId),
        type = ShowType.fromApiString(this.showType),
        shortDescription = this.shortDescription,
        title = this.title,
        images = this.images.heroShowImagesFragment.toDomain(),
        colorConfig = ShowImagesConfig(
            theme = ShowImagesTheme.fromApiString(colorConfig?.theme),
        ),
    )

/**
 * itemCount is the server's totalCount as is, not the mapped item count. An unknown cardFormat
 * becomes CardFormat.UNKNOWN, and a null item list becomes an empty list.
 */
fun HomepageRowsQuery.Row.toDomain() =
    ContentBlock(
        id = id,
        title = title,
        subtitle = subtitle,
        type = ContentBlock.Type.fromApiString(type),
        cardFormat = CardFormat.fromApiString(cardFormat),
        isDisabled = disabled,
        assets = ContentBlock.HomepageBlockAssets(
            itemCount = assets.assetsFragment.totalCount,
            assets = assets.assetsFragment.items?.mapNotNull { it.toDomain() } ?: emptyList(),
        ),
    )

fun AssetsFragment.Item.toDomain(): ContentBlock.HomepageBlockAsset? =
    when {
        // Show cards are checked first, so an item carrying both fragments becomes a ShowCard.
        this.onShowCard != null -> {
            // Here the card's own id is used as the programmeId. Missing genres become an empty
            // list, and a missing playable flag counts as playable.
            ContentBlock.HomepageBlockAsset.ShowCard(
                id = onShowCard.id,
                showId = ShowId(this.onShowCard.sidp, programmeId = onShowCard.id),
                genres = (onShowCard.genres ?: emptyList())
                    .map { it.genreFragment.toDomain() },
                title = onShowCard.title,
                previewImage = onShowCard.imageUrl,
                cardLabels = onShowCard.cardLabels.cardLabelFragment.toDomain(),
                isPlayable = onShowCard.playable ?: true,
            )
        }

        // An episode card without idec gets a null episodeId rather than being dropped.
        this.onEpisodeCard != null -> {
            // isMovie is true only when programmeType is exactly "movie". Any other value, a
            // different letter case, or null gives false.
            ContentBlock.HomepageBlockAsset.EpisodeCard(
                id = onEpisodeCard.id,
                // The card carries no programme id; the show screen takes it from the loaded show.
                showId = ShowId(this.onEpisodeCard.sidp, programmeId = ""),
                genres = (onEpisodeCard.genres ?: emptyList())
                    .map { it.genreFragment.toDomain() },
                title = onEpisodeCard.title,
                showTitle = this.onEpisodeCard.showTitle,
                previewImage = this.onEpisodeCard.previewImage,
                cardLabels = onEpisodeCard.cardLabels.cardLabelFragment.toDomain(),
                isPlayable = onEpisodeCard.playable ?: true,
                episodeId = this@toDomain.onEpisodeCard.idec?.let { EpisodeId(it) },
                isMovie = this@toDomain.onEpisodeCard.programmeType == "movie"
            )
        }

        else -> null
    }
