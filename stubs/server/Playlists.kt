// Stand-in for the playlist API (PLAYLIST_SERVER_URL: playlist-vod stream-data for index, version,
// media/external and bonus ids, playlist-live for channels), in the JSON the app's Moshi adapters
// read, with stream URLs to the DASH streams of MediaStream; and for the personalization server
// (PCM_SERVER_URL: v1/seen, v1/seen/bulk), which stores watch progress in StubState.
package stubs.server

import java.time.format.DateTimeFormatter

class Playlists(private val state: StubState) {

    /** [id] is "<type>/<id>", e.g. "media/external/E101", "index/E101-2", "version/E101", "bonus/BO-B11". */
    fun vod(c: Call, id: String): Reply {
        val audioOnly = c.query["quality"] == "audio"
        val key = id.substringAfterLast('/')
        val episode = when {
            id.startsWith("bonus/") -> null
            id.startsWith("index/") -> state.index(key)?.first
            else -> state.episode(key) ?: state.show(key)?.let { s -> s.episodes.filter { it.playable && !it.liveOnly }.minByOrNull { it.aired } }
        }
        val index = if (id.startsWith("index/")) state.index(key)?.second else null
        val bonus = state.bonus(key)
        if (episode == null && bonus == null) return playlistError("Video nebylo nalezeno.", 404)
        if (episode != null && !episode.playable) return playlistError("Tento díl teď nelze přehrát.", 403)
        if (episode != null && episode.liveOnly) {
            // Only the live broadcast has it: the app switches to the channel.
            return jsonReply(mapOf("duration" to null, "title" to episode.title, "streams" to null, "analytics" to null, "pegiRatingLink" to null,
                "pegiRatingInfo" to null, "platformChannel" to state.channelOf(episode.show)?.id, "previewTrackBaseUrl" to null))
        }
        val mediaKey = bonus?.id ?: episode!!.idec
        val start = index?.start ?: 0
        val duration = index?.let { it.stop - it.start } ?: bonus?.duration ?: episode!!.duration
        val title = bonus?.title ?: index?.title ?: episode!!.title
        val show = bonus?.show ?: episode!!.show
        val stream = MediaStream.vodUrl(c.base, mediaKey, start, duration, audioOnly)
        return jsonReply(mapOf(
            "duration" to duration.toDouble(), "title" to title,
            "streams" to listOf(mapOf(
                // the stream carries its audio description as a track of its own (MediaStream)
                "url" to stream, "audioDescriptionUrl" to null, "audioDescriptionType" to "internal",
                "subtitles" to listOf("cs", "en").map { language ->
                    mapOf("language" to language, "files" to listOf(mapOf("url" to MediaStream.subtitlesUrl(c.base, mediaKey, start, duration, language), "format" to "vtt")))
                },
            )),
            "analytics" to analytics(mediaKey, show.title, title, duration, episode?.aired?.format(DateTimeFormatter.ISO_LOCAL_DATE) ?: "", live = false, channel = state.channelOf(show)),
            "pegiRatingLink" to null, "pegiRatingInfo" to null, "platformChannel" to null,
            "previewTrackBaseUrl" to MediaStream.thumbnailsUrl(c.base, mediaKey),
        ))
    }

    /** [id] is a channel id or its encoder; the quality "audio" gives a stream without video. */
    fun live(c: Call, id: String): Reply {
        val channel = state.channel(id) ?: return playlistError("Kanál nebyl nalezen.", 404)
        val slot = state.slotAt(channel)
        val audioOnly = c.query["quality"] == "audio"
        return jsonReply(mapOf(
            "id" to channel.id, "assetId" to "live-${channel.id}", "title" to (slot?.episode?.show?.title ?: channel.name), "channel" to channel.id,
            "previewImageUrl" to "${c.base}/stubs/image/live-${channel.id}.png?w=640", "previewTrackBaseUrl" to MediaStream.thumbnailsUrl(c.base, "live-${channel.id}"),
            "streamUrls" to mapOf(
                "main" to MediaStream.liveUrl(c.base, channel.id, audioOnly, timeshift = false),
                "timeshift" to MediaStream.liveUrl(c.base, channel.id, audioOnly, timeshift = true), "backupUrl" to null,
            ),
            "analytics" to analytics("live-${channel.id}", channel.name, slot?.episode?.title ?: channel.name, 86400, "", live = true, channel = channel),
        ))
    }

    private fun analytics(assetId: String, program: String, title: String, length: Int, airdate: String, live: Boolean, channel: Channel?) = mapOf(
        "nielsen" to mapOf(
            "adloadtype" to "2", "airdate" to airdate, "assetid" to assetId, "crossId1" to assetId, "hasAds" to "0",
            "isfullepisode" to "y", "length" to length.toString(), "mediaURL" to "", "nol_c1" to "p1,", "nol_c2" to "p2,",
            "program" to program, "segB" to (channel?.name ?: ""), "segC" to "", "title" to title, "type" to "content",
        ),
        "adScript" to mapOf(
            "livestream" to if (live) "1" else "0", "assetid" to assetId, "program" to program, "title" to title, "crossId" to assetId,
            "channelId" to (channel?.id ?: ""), "length" to length.toString(), "attribute" to "1", "type" to "content",
        ),
    )

    private fun playlistError(text: String, status: Int) = jsonReply(mapOf("message" to mapOf("labels" to mapOf("textLong" to text))), status)

    /** PCM: progress of a user (userId: a user id or an id_token) or else of the device, in seconds. */
    fun seen(c: Call, bulk: Boolean): Reply {
        val body = c.json()
        @Suppress("UNCHECKED_CAST")
        val items = if (bulk) (body["items"] as? List<Map<String, Any?>> ?: return textReply("items is required", 400)) else listOf(body)
        items.forEach { item ->
            if (item["deviceId"] == null || item["idec"] == null || item["progress"] !is Number) return textReply("deviceId, idec and progress are required", 400)
        }
        items.forEach { item ->
            val userId = (item["userId"] as? String)?.let { uid ->
                if (uid.count { it == '.' } == 2) runCatching { jwtClaim(uid, "user_id") }.getOrNull() else uid
            }
            val owner = userId?.takeIf { state.user(it) != null }?.let { "user:$it" } ?: "device:${item["deviceId"]}"
            state.saveProgress(owner, item["idec"].toString(), (item["progress"] as Number).toInt(), item["finished"] == true)
        }
        return emptyReply()
    }

    private fun jwtClaim(jwt: String, claim: String) =
        (json.fromJson(String(java.util.Base64.getUrlDecoder().decode(jwt.split('.')[1]))) as Map<*, *>)[claim]?.toString()
}
