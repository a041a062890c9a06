/*
 * Gathers shared networking constants: a device type string, five distinct names beginning with
 * retrofit_, and integer page sizes and limits for paged requests.
 */
package cz.alvivel.ivysilani.shared.networking

object NetworkingConstants {
    const val DEVICE_TYPE = "android"

    const val RETROFIT_IDENTITY = "retrofit_identity"

    const val RETROFIT_JSON = "retrofit_json"

    const val RETROFIT_ACTIVATION = "retrofit_activation"

    const val RETROFIT_XML = "retrofit_xml"

    const val RETROFIT_PCM = "retrofit_pcm"

    /**
     * Most page sizes here are 10; homepage blocks use 5, category shows 20 and video bonuses
     * 1000.
     */
    const val DEFAULT_PAGE_SIZE = 10

    const val HOMEPAGE_BLOCKS_PAGE_SIZE = 5

    /**
     * A count limit rather than a page size, kept apart from the homepage block detail page size.
     */
    const val HOMEPAGE_BLOCK_CONTENT_LIMIT = 8

    const val HOMEPAGE_BLOCK_DETAIL_PAGE_SIZE = 10

    const val SEARCH_PAGE_SIZE = 10

    const val CATEGORY_SHOWS_PAGE_SIZE = 20

    const val WATCHED_PAGE_SIZE = 10

    const val FAVORITES_PAGE_SIZE = 10

    const val SHOW_RELATED_SHOWS_PAGE_SIZE = 10

    const val EPISODE_RELATED_EPISODES_PAGE_SIZE = 10

    const val SHOW_EPISODES_PAGE_SIZE = 10

    const val VIDEO_BONUSES_PAGE_SIZE = 1000
}
