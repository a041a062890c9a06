/*
 * Models the featured item at the top of the homepage as one of three variants that share a common
 * set of display fields. Show and LiveBroadcast take every field directly, and Show reads its logo
 * from its images. Episode takes only id, playability and action button. It derives title,
 * description, images, logo and colors from its nested ParentShow, so it always displays as its
 * parent show.
 */
package cz.alvivel.ivysilani.features.home.domain.model

import androidx.compose.runtime.Stable
import cz.alvivel.ivysilani.shared.core.domain.model.ShowId
import cz.alvivel.ivysilani.shared.core.domain.model.ShowImages
import cz.alvivel.ivysilani.shared.core.domain.model.ShowImagesConfig
import cz.alvivel.ivysilani.shared.core.domain.model.ShowType

@Stable
sealed class HomepageHero {

    abstract val id: String

    abstract val shortDescription: String?

    abstract val title: String

    abstract val isPlayable: Boolean

    abstract val images: ShowImages

    abstract val logoImgUrl: String?

    abstract val colorConfig: ShowImagesConfig

    abstract val actionButtonHomepage: ActionButtonHomepage?

    @Stable
    data class Show(
        override val id: String,
        override val title: String,
        override val isPlayable: Boolean,
        override val shortDescription: String?,
        override val images: ShowImages,
        override val colorConfig: ShowImagesConfig,
        override val actionButtonHomepage: ActionButtonHomepage?,
        val type: ShowType,
    ) : HomepageHero() {
        // Derived from images on each read rather than stored, so the logo always matches the
        // images passed in.
        override val logoImgUrl: String?
            get() = images.logo
    }

    /**
     * Unlike the other variants, takes its logo URL as a separate value, independent of images,
     * and adds an encoder string.
     */
    @Stable
    data class LiveBroadcast(
        override val actionButtonHomepage: ActionButtonHomepage?,
        override val isPlayable: Boolean,
        override val shortDescription: String?,
        override val id: String,
        override val title: String,
        override val logoImgUrl: String?,
        override val colorConfig: ShowImagesConfig,
        override val images: ShowImages,
        val encoder: String,
    ) : HomepageHero()

    @Stable
    data class Episode(
        override val id: String,
        override val isPlayable: Boolean,
        override val actionButtonHomepage: ActionButtonHomepage?,
        val parentShow: ParentShow,
    ) : HomepageHero() {

        /**
         * These getters read through to parentShow on every access, so two episodes of one show
         * render the same title and artwork.
         */
        override val title: String
            get() = parentShow.title

        override val shortDescription: String?
            get() = parentShow.shortDescription

        override val images: ShowImages
            get() = parentShow.images

        override val logoImgUrl: String?
            get() = parentShow.images.logo

        override val colorConfig: ShowImagesConfig
            get() = parentShow.colorConfig

        @Stable
        data class ParentShow(
            val id: ShowId,
            val type: ShowType,
            val shortDescription: String?,
            val title: String,
            val images: ShowImages,
            val colorConfig: ShowImagesConfig,
        )

    }
}
