/*
 * Describes one playable stream (its URL, optional DRM license URL, subtitles, descriptive
 * metadata and media type) and lets it be passed around as a Parcelable. The nielsenMetadata
 * property returns the pregenerated metadata when present. Otherwise it builds ad metadata for
 * trailers, or content metadata for other types, from the nested Metadata. Serialization is
 * hand-written: writeToParcel and CREATOR.createFromParcel must handle fields in exactly the same
 * order, and the nested Subtitles and Metadata are written inline through their own writeToParcel.
 */
package cz.alvivel.ivysilani.player.domain

import android.os.Parcel
import android.os.Parcelable
import cz.alvivel.ivysilani.player.adscript.model.AdScriptMetadata
import cz.alvivel.ivysilani.player.nielsen.data.model.NielsenAdMetadata
import cz.alvivel.ivysilani.player.nielsen.data.model.NielsenContentMetadata
import cz.alvivel.ivysilani.player.nielsen.data.model.NielsenMetadata
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

data class PlayerMedia(
    val streamUrl: String,
    val drmLicenseUrl: String? = null,
    val subtitles: List<Subtitles>,
    val metadata: Metadata,
    val mediaType: MediaType,
    val pregeneratedNielsenMetadata: NielsenMetadata? = null,
    val adScriptMetadata: AdScriptMetadata? = null,
    val channel: String? = null,
    val previewTrackBaseUrl: String? = null,
    val audioDescriptionType: AudioDescriptionType? = null
) : Parcelable {

    /**
     * True only for VOD and LIVE; trailers and any other MediaType are not main content.
     */
    val isMainContent: Boolean
        get() = mediaType in arrayOf(MediaType.VOD, MediaType.LIVE)

    /**
     * Recomputed on every read, so for live streams the air date follows the current day; a
     * non-null pregeneratedNielsenMetadata skips everything below.
     */
    val nielsenMetadata: NielsenMetadata
        get() {
            pregeneratedNielsenMetadata?.let { return it }

            // A missing assetId becomes an empty string, which on the live path falls to the else
            // branch of the channel mapping and gives code 9999.
            val assetId = metadata.assetId ?: ""
            // Trailers are reported as a preroll. Because lengthSeconds is a Double, 95.0 renders
            // as "95.0", while a missing length renders as "0".
            return if (mediaType == MediaType.TRAILER) NielsenAdMetadata(
                assetId = "cz-509218-${metadata.id}",
                type = "preroll",
                title = metadata.title.orEmpty(),
                length = (metadata.lengthSeconds ?: 0L).toString(),
                nol_c4 = "p4,",
                nol_c5 = "p5,",
                nol_c6 = "p6,preroll",
            ) else {
                // Only VOD takes the on-demand values; LIVE and any other non-trailer type get the
                // fixed length, today's midnight as air date, an empty crossId1 and a channel code
                // in c1.
                val isVod = (mediaType == MediaType.VOD)

                NielsenContentMetadata(
                    assetId = if (isVod) "cz-509218-${metadata.id}" else "cz-509218-live-${metadata.assetId}",
                    type = "content",
                    title = metadata.title.orEmpty(),
                    program = metadata.title.orEmpty(),
                    length = if (isVod) (metadata.lengthSeconds ?: 0L).toString() else "86400",
                    airDate = if (isVod) DEFAULT_AIR_DATE.format(AIR_DATE_FORMATTER) else LocalDate.now().atStartOfDay().format(AIR_DATE_FORMATTER),
                    isFullEpisode = "y",
                    crossId1 = if (isVod) assetId else "",
                    // live streams carry a numeric code of their channel
                    c1 = "p1," + if (isVod) "" else
                        when (assetId) {
                            "CT1" -> 1
                            "CT2" -> 2
                            "CT3" -> 7
                            "CT4" -> 8
                            "CT5" -> 15
                            "CT6" -> 19
                            else -> 9999
                        }.toString(),
                    c2 = "p2,referer",
                    segB = "",
                    segC = "",
                    adLoadType = "1",
                    hasAds = "0",
                )
            }
        }

    /**
     * One subtitle track; url must be non-null when read back from a parcel, while code and title
     * may be null.
     */
    data class Subtitles(
        val code: String?,
        val title: String?,
        val url: String
    ) : Parcelable {
        /**
         * Reads in the order writeToParcel writes: code, title, url.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString()!!
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(code)
            parcel.writeString(title)
            parcel.writeString(url)
        }

        override fun describeContents(): Int = 0

        /**
         * PlayerMedia's creator calls createFromParcel on this companion directly to read each
         * track inline.
         */
        companion object CREATOR : Parcelable.Creator<Subtitles> {
            override fun createFromParcel(parcel: Parcel): Subtitles {
                return Subtitles(parcel)
            }

            override fun newArray(size: Int): Array<Subtitles?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * id feeds the VOD and trailer asset ids; assetId feeds the live asset id, crossId1 and the
     * channel code.
     */
    data class Metadata(
        val id: String,
        val assetId: String?,
        val isLive: Boolean,
        val title: String?,
        val imageUrl: String?,
        val lengthSeconds: Double?
    ) : Parcelable {
        /**
         * isLive travels as an int (1 or 0), and lengthSeconds is preceded by a presence int so
         * that null survives the round trip.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readDouble()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(assetId)
            parcel.writeInt(if (isLive) 1 else 0)
            parcel.writeString(title)
            parcel.writeString(imageUrl)
            // Writes 1 and then the value, or only 0 when null; the reader checks this int before
            // reading a double.
            lengthSeconds?.let {
                parcel.writeInt(1)
                parcel.writeDouble(it)
            } ?: parcel.writeInt(0)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Metadata> {
            override fun createFromParcel(parcel: Parcel): Metadata =
                Metadata(parcel)

            override fun newArray(size: Int): Array<Metadata?> =
                arrayOfNulls(size)
        }
    }

    /**
     * This order defines the layout read by CREATOR; the subtitles are length-prefixed and written
     * one after another without a type header.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(streamUrl)
        parcel.writeString(drmLicenseUrl)
        parcel.writeInt(subtitles.size)
        subtitles.forEach {
            it.writeToParcel(parcel, flags)
        }
        metadata.writeToParcel(parcel, flags)
        mediaType.writeToParcel(parcel, flags)
        // writeParcelable records the concrete class, so readParcelable can rebuild whichever
        // metadata subtype was stored, using the class loader given on read.
        parcel.writeParcelable(pregeneratedNielsenMetadata, flags)
        parcel.writeParcelable(adScriptMetadata, flags)
        parcel.writeString(channel)
        parcel.writeString(previewTrackBaseUrl)
        // Writes a presence flag, then the enum constant's name, which is resolved with valueOf on
        // read.
        audioDescriptionType?.let {
            parcel.writeInt(1)
            parcel.writeString(audioDescriptionType.name)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int = 0

    companion object {
        /**
         * For example, DEFAULT_AIR_DATE formats as "19700101 00:00:00".
         */
        private val AIR_DATE_FORMATTER = DateTimeFormatter.ofPattern("yyyyMMdd HH:mm:ss")
        /**
         * Fixed air date reported for every VOD item.
         */
        private val DEFAULT_AIR_DATE = LocalDateTime.of(1970, 1, 1, 0, 0, 0)

        @JvmField
        val CREATOR: Parcelable.Creator<PlayerMedia> = object : Parcelable.Creator<PlayerMedia> {
            override fun createFromParcel(parcel: Parcel): PlayerMedia {
                return PlayerMedia(
                    streamUrl = parcel.readString()!!,
                    drmLicenseUrl = parcel.readString(),
                    subtitles = parcel.readInt().let { size ->
                        ArrayList<Subtitles>(size).apply {
                            // Pre-sizes the list with the written count, then reads exactly that
                            // many Subtitles in sequence.
                            repeat(size) {
                                add(Subtitles.createFromParcel(parcel))
                            }
                        }
                    },
                    metadata = Metadata.createFromParcel(parcel),
                    mediaType = MediaType.createFromParcel(parcel),
                    pregeneratedNielsenMetadata = parcel.readParcelable(PlayerMedia::class.java.classLoader),
                    adScriptMetadata = parcel.readParcelable(PlayerMedia::class.java.classLoader),
                    channel = parcel.readString(),
                    previewTrackBaseUrl = parcel.readString(),
                    audioDescriptionType = parcel.readInt().takeIf { it != 0 }?.let {
                        // The name is read only when the flag was non-zero; a name that matches no
                        // constant makes valueOf throw.
                        AudioDescriptionType.valueOf(parcel.readString()!!)
                    }
                )
            }

            override fun newArray(size: Int): Array<PlayerMedia?> {
                return arrayOfNulls(size)
            }
        }
    }
}
