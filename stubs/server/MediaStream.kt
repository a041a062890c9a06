// Stand-in for the video CDN behind the playlist API: DASH streams that the stubs make themselves.
// A manifest (static for on-demand, dynamic for live and timeshift) lists a video track (H.264
// baseline, 64x36 at 2 frames/s, uncompressed I_PCM pictures in one colour per item, with a bar
// that grows each minute; also as 320x180 and 640x360, the heights the app offers as qualities,
// whose pictures send their first macroblock and the bar's rows as I_PCM and predict the rest)
// and an audio track (AAC-LC, 32 kHz mono silence; on-demand streams also carry it as an audio
// description track, role "alternate" with its label), in fragmented MP4
// segments of 4 s made on request; plus WebVTT subtitles, seek-preview sprite sheets and the
// card/logo images the GraphQL stand-in links to (one solid colour per key).
package stubs.server

import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.time.Instant
import java.time.temporal.ChronoUnit
import javax.imageio.ImageIO

object MediaStream {
    private const val SEGMENT = 4
    private const val FPS = 2
    private const val WIDTH = 64
    private const val HEIGHT = 36
    private const val RATE = 32000
    private const val AAC_FRAME = 1024
    private const val AVAILABILITY_START = "2020-01-01T00:00:00Z"
    /** The heights of the larger representations (16:9), which the app's quality menu lists. */
    private val HEIGHTS = listOf(180, 360)

    fun vodUrl(base: String, key: String, start: Int, duration: Int, audioOnly: Boolean) = "$base/stubs/media/$key/$start-$duration/${tracks(audioOnly)}/manifest.mpd"
    fun liveUrl(base: String, channel: String, audioOnly: Boolean, timeshift: Boolean) = "$base/stubs/live/$channel/${tracks(audioOnly)}/${if (timeshift) "timeshift" else "main"}.mpd"
    fun subtitlesUrl(base: String, key: String, start: Int, duration: Int, language: String = "cs") = "$base/stubs/media/$key/$start-$duration/$language.vtt"
    fun thumbnailsUrl(base: String, key: String) = "$base/stubs/thumbs/$key/"
    private fun tracks(audioOnly: Boolean) = if (audioOnly) "a" else "av"

    /** Answers GET /stubs/{image,thumbs,media,live}/..., or null for a path it doesn't know. */
    fun serve(c: Call): Reply? {
        val p = c.path.removePrefix("/stubs/").split('/')
        val file = p.last()
        val segment = Regex("([va])-(\\d+)\\.m4s").matchEntire(file)
        val sized = Regex("(?:init-)?v(\\d+)(?:-(\\d+)\\.m4s|\\.mp4)").matchEntire(file)?.groupValues?.takeIf { it[1].toInt() in HEIGHTS }
        return when {
            p[0] == "image" && p.size == 2 -> png(p[1].removeSuffix(".png"), c.query["w"]?.toIntOrNull() ?: 320)
            p[0] == "thumbs" && p.size == 3 -> file.removeSuffix(".jpg").toLongOrNull()?.let { sprites(p[1], it) }
            p[0] != "media" && p[0] != "live" || p.size < 4 -> null
            file == "init-v.mp4" -> Reply(200, "video/mp4", init(video = true))
            file == "init-a.mp4" -> Reply(200, "audio/mp4", init(video = false))
            sized != null -> sized[1].toInt().let { h -> Reply(200, "video/mp4", if (sized[2].isEmpty()) init(true, h * 16 / 9, h) else videoSegment(p[1], sized[2].toLong(), h * 16 / 9, h)) }
            segment != null -> segment.groupValues[2].toLong().let { n ->
                if (segment.groupValues[1] == "v") Reply(200, "video/mp4", videoSegment(p[1], n)) else Reply(200, "audio/mp4", audioSegment(n))
            }
            p[0] == "media" && file == "manifest.mpd" -> p[2].split('-').let { (start, duration) -> mpd(p[3] == "a", start.toInt(), duration.toInt()) }
            p[0] == "media" && file == "cs.vtt" -> p[2].split('-').let { (_, duration) -> vtt(duration.toInt()) }
            p[0] == "media" && file == "en.vtt" -> p[2].split('-').let { (_, duration) -> vtt(duration.toInt(), "Subtitles at") }
            p[0] == "live" && file.endsWith(".mpd") -> mpd(p[2] == "a", live = if (file == "timeshift.mpd") 3 * 3600 + 180 else 60)
            else -> null
        }
    }

    // region Manifests
    /** A static manifest for [duration] s of an item from [start] s, or (with [live], the seekable seconds) a dynamic one. */
    private fun mpd(audioOnly: Boolean, start: Int = 0, duration: Int = 0, live: Int? = null): Reply {
        val first = if (live == null) start / SEGMENT else 0
        val kind = if (live == null) "type=\"static\" mediaPresentationDuration=\"PT${duration}S\""
        else "type=\"dynamic\" availabilityStartTime=\"$AVAILABILITY_START\" publishTime=\"${Instant.now().truncatedTo(ChronoUnit.SECONDS)}\" timeShiftBufferDepth=\"PT${live}S\" suggestedPresentationDelay=\"PT${2 * SEGMENT}S\""
        fun template(track: String, timescale: Int) = "<SegmentTemplate timescale=\"$timescale\" duration=\"${SEGMENT * timescale}\" startNumber=\"$first\" " +
            "presentationTimeOffset=\"${first.toLong() * SEGMENT * timescale}\" initialization=\"init-$track.mp4\" media=\"$track-\$Number\$.m4s\"/>"
        val video = "<AdaptationSet id=\"1\" contentType=\"video\" mimeType=\"video/mp4\" segmentAlignment=\"true\" startWithSAP=\"1\">${template("v", 1000)}" +
            "<Representation id=\"video\" codecs=\"avc1.42C00B\" bandwidth=\"80000\" width=\"$WIDTH\" height=\"$HEIGHT\" frameRate=\"$FPS\" sar=\"1:1\"/>" +
            HEIGHTS.joinToString("") { h -> sizedRepresentation(h * 16 / 9, h, first) } + "</AdaptationSet>"
        val audio = "<AdaptationSet id=\"2\" contentType=\"audio\" mimeType=\"audio/mp4\" lang=\"cs\" segmentAlignment=\"true\" startWithSAP=\"1\">${template("a", RATE)}" +
            "<Representation id=\"audio\" codecs=\"mp4a.40.2\" bandwidth=\"16000\" audioSamplingRate=\"$RATE\">" +
            "<AudioChannelConfiguration schemeIdUri=\"urn:mpeg:dash:23003:3:audio_channel_configuration:2011\" value=\"1\"/></Representation></AdaptationSet>"
        return textReply("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" profiles=\"urn:mpeg:dash:profile:isoff-live:2011\" " +
            "$kind minBufferTime=\"PT${SEGMENT}S\"><Period id=\"0\" start=\"PT0S\">${if (audioOnly) "" else video}$audio${if (live == null) audioDescription(audio) else ""}</Period></MPD>\n", type = "application/dash+xml")
    }

    /** The audio description: the same track as [audio] in an adaptation set of its own, with the role and label a player shows. */
    private fun audioDescription(audio: String) = audio.replace("id=\"2\"", "id=\"3\"").replace("<SegmentTemplate",
        "<Label>Audiopopis</Label><Role schemeIdUri=\"urn:mpeg:dash:role:2011\" value=\"alternate\"/>" +
            "<Accessibility schemeIdUri=\"urn:tva:metadata:cs:AudioPurposeCS:2007\" value=\"1\"/><SegmentTemplate").replace("id=\"audio\"", "id=\"audio-description\"")

    /** A representation [width]x[height] with its own segments (v<height>-<n>.m4s), its level computed from its size and its bandwidth from a segment. */
    private fun sizedRepresentation(width: Int, height: Int, first: Int): String {
        val mbs = (width + 15) / 16 * ((height + 15) / 16)
        val level = when { mbs <= 396 -> 0x0B; mbs <= 1620 -> 0x16; else -> 0x1F }
        return "<Representation id=\"v$height\" codecs=\"avc1.42C0%02X\" bandwidth=\"${videoSegment("", 0, width, height).size * 8 / SEGMENT}\" width=\"$width\" height=\"$height\" frameRate=\"$FPS\" sar=\"1:1\">".format(level) +
            "<SegmentTemplate timescale=\"1000\" duration=\"${SEGMENT * 1000}\" startNumber=\"$first\" presentationTimeOffset=\"${first.toLong() * SEGMENT * 1000}\" " +
            "initialization=\"init-v$height.mp4\" media=\"v$height-\$Number\$.m4s\"/></Representation>"
    }

    private fun vtt(duration: Int, text: String = "Titulky v čase") = textReply("WEBVTT\n\n" + (0 until duration step 10).joinToString("") { t ->
        "${cueTime(t)} --> ${cueTime(minOf(t + 5, duration))}\n$text ${t / 60}:${"%02d".format(t % 60)}\n\n"
    }, type = "text/vtt; charset=utf-8")

    private fun cueTime(s: Int) = "%02d:%02d:%02d.000".format(s / 3600, s / 60 % 60, s % 60)
    // endregion

    // region Fragmented MP4
    private fun init(video: Boolean, width: Int = WIDTH, height: Int = HEIGHT): ByteArray {
        val timescale = if (video) 1000 else RATE
        val matrix = intArrayOf(0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000)
        return box("ftyp", bytes { ascii("iso6"); u32(0); ascii("iso6"); ascii("dash"); ascii("mp41") }) + box("moov",
            fullBox("mvhd", 0, 0, bytes { u32(0); u32(0); u32(1000); u32(0); u32(0x10000); u16(0x100); zeros(10); matrix.forEach { u32(it) }; zeros(24); u32(2) }),
            box("trak",
                fullBox("tkhd", 0, 3, bytes {
                    u32(0); u32(0); u32(1); u32(0); u32(0); zeros(8); u16(0); u16(0); u16(if (video) 0 else 0x100); u16(0)
                    matrix.forEach { u32(it) }; u32(if (video) width shl 16 else 0); u32(if (video) height shl 16 else 0)
                }),
                box("mdia",
                    fullBox("mdhd", 0, 0, bytes { u32(0); u32(0); u32(timescale); u32(0); u16(0x55C4); u16(0) }),
                    fullBox("hdlr", 0, 0, bytes { u32(0); ascii(if (video) "vide" else "soun"); zeros(12); ascii(if (video) "Video" else "Audio"); u8(0) }),
                    box("minf",
                        if (video) fullBox("vmhd", 0, 1, ByteArray(8)) else fullBox("smhd", 0, 0, ByteArray(4)),
                        box("dinf", fullBox("dref", 0, 0, bytes { u32(1) } + fullBox("url ", 0, 1, ByteArray(0)))),
                        box("stbl",
                            fullBox("stsd", 0, 0, bytes { u32(1) } + if (video) avc1(width, height) else mp4a()),
                            fullBox("stts", 0, 0, ByteArray(4)), fullBox("stsc", 0, 0, ByteArray(4)),
                            fullBox("stsz", 0, 0, ByteArray(8)), fullBox("stco", 0, 0, ByteArray(4)),
                        ),
                    ),
                ),
            ),
            box("mvex", fullBox("trex", 0, 0, bytes { u32(1); u32(1); u32(0); u32(0); u32(0) })),
        )
    }

    private fun avc1(width: Int = WIDTH, height: Int = HEIGHT) = sps(width, height).let { SPS -> box("avc1", bytes {
        zeros(6); u16(1); zeros(16); u16(width); u16(height); u32(0x480000); u32(0x480000); u32(0); u16(1); zeros(32); u16(0x18); u16(0xFFFF)
    }, box("avcC", bytes { u8(1); u8(SPS[1].toInt()); u8(SPS[2].toInt()); u8(SPS[3].toInt()); u8(0xFF); u8(0xE1); u16(SPS.size); write(SPS); u8(1); u16(PPS.size); write(PPS) })) }

    private fun mp4a(): ByteArray {
        val config = byteArrayOf(0x12, 0x88.toByte()) // AAC-LC, 32 kHz, mono
        val decoderConfig = bytes { u8(0x40); u8(0x15); zeros(3); u32(16000); u32(16000); u8(0x05); u8(config.size); write(config) }
        val esDescriptor = bytes { u16(1); u8(0); u8(0x04); u8(decoderConfig.size); write(decoderConfig); u8(0x06); u8(1); u8(2) }
        return box("mp4a", bytes { zeros(6); u16(1); zeros(8); u16(1); u16(16); u16(0); u16(0); u32(RATE shl 16) },
            fullBox("esds", 0, 0, bytes { u8(0x03); u8(esDescriptor.size); write(esDescriptor) }))
    }

    /** Segment [n]: the pictures of seconds n*4 to n*4+4, each sent whole (I_PCM; larger ones partly predicted), in the colour of [key]. */
    private fun videoSegment(key: String, n: Long, width: Int = WIDTH, height: Int = HEIGHT): ByteArray {
        val color = yuv(key)
        val frames = (0 until SEGMENT * FPS).map { f ->
            val frame = n * SEGMENT * FPS + f
            val barWidth = ((frame / FPS) % 60 * width / 60).toInt()
            val picture = idrPicture(color, barWidth, (frame % 2).toInt(), width, height)
            bytes { u32(picture.size); write(picture) }
        }
        return fragment(n, n * SEGMENT * 1000, 1000 / FPS, frames)
    }

    private fun audioSegment(n: Long): ByteArray {
        val frames = SEGMENT * RATE / AAC_FRAME
        return fragment(n, n * SEGMENT * RATE, AAC_FRAME, List(frames) { SILENT_AAC })
    }

    private fun fragment(n: Long, decodeTime: Long, sampleDuration: Int, samples: List<ByteArray>): ByteArray {
        fun moof(dataOffset: Int) = box("moof",
            fullBox("mfhd", 0, 0, bytes { u32((n + 1).toInt()) }),
            box("traf",
                fullBox("tfhd", 0, 0x020000, bytes { u32(1) }),
                fullBox("tfdt", 1, 0, bytes { writeLong(decodeTime) }),
                fullBox("trun", 0, 0x000301, bytes { u32(samples.size); u32(dataOffset); samples.forEach { u32(sampleDuration); u32(it.size) } }),
            ))
        val moof = moof(moof(0).size + 8)
        return moof + box("mdat", samples.fold(ByteArray(0)) { all, s -> all + s })
    }
    // endregion

    // region H.264 and AAC
    private fun sps(width: Int, height: Int) = nal(0x67, Bits().apply {
        val wide = (width + 15) / 16
        val high = (height + 15) / 16
        bits(66, 8); bits(0xC0, 8); bits(when { wide * high <= 396 -> 0x0B; wide * high <= 1620 -> 0x16; else -> 0x1F }, 8); ue(0) // baseline, level 1.1 (2.2, 3.1 for larger pictures), sps 0
        ue(0); ue(2); ue(0); bit(0) // log2_max_frame_num 4, picture order by frame number, no reference frames
        ue(wide - 1); ue(high - 1); bit(1); bit(1) // size in macroblocks (64x36: 4x3), frames only
        bit(1); ue(0); ue((wide * 16 - width) / 2); ue(0); ue((high * 16 - height) / 2) // cropped to the picture's size
        bit(0); trailing()
    }.bytes())

    private val PPS = nal(0x68, Bits().apply {
        ue(0); ue(0); bit(0); bit(0); ue(0); ue(0); ue(0); bit(0); bits(0, 2); se(0); se(0); se(0)
        bit(1); bit(0); bit(0); trailing()
    }.bytes())

    private fun idrPicture(color: IntArray, barWidth: Int, idrId: Int, width: Int = WIDTH, height: Int = HEIGHT) = nal(0x65, Bits().apply {
        ue(0); ue(7); ue(0); bits(0, 4); ue(idrId) // first macroblock, I slice, pps 0, frame 0
        bit(0); bit(0); se(0); ue(1) // keep no earlier pictures, no long-term reference, QP unchanged, no deblocking
        for (mby in 0 until (height + 15) / 16) for (mbx in 0 until (width + 15) / 16) {
            if (width > WIDTH && mby * 16 + 15 < height - 8 && mbx + mby > 0) {
                // a larger picture sends its first macroblock and the rows with the bar whole; the others are
                // predicted from their neighbours (I_16x16, DC, nothing coded), so they take its colour
                ue(3); ue(0); se(0) // I_16x16 DC prediction without coded blocks, chroma DC prediction, QP unchanged
                if (mbx + mby == 1) bits(3, 6) else bit(1) // no DC coefficients (next to the I_PCM macroblock nC is 16)
                continue
            }
            ue(25); align() // I_PCM: the samples follow as they are
            for (y in 0 until 16) for (x in 0 until 16) {
                val bar = mby * 16 + y in height - 8 until height - 2 && mbx * 16 + x < barWidth
                bits(if (bar) 235 else color[0], 8)
            }
            repeat(64) { bits(color[1], 8) }
            repeat(64) { bits(color[2], 8) }
        }
        trailing()
    }.bytes())

    /** A raw AAC-LC frame of silence: one channel element with no spectral data, then END. */
    private val SILENT_AAC = Bits().apply {
        bits(0, 3); bits(0, 4); bits(100, 8) // single channel element 0, global gain
        bit(0); bits(0, 2); bit(0); bits(0, 6); bit(0) // long window, no scale factor bands, no prediction
        bit(0); bit(0); bit(0); bits(7, 3); align() // no pulse, TNS or gain control data; END
    }.bytes()

    private fun nal(header: Int, rbsp: ByteArray): ByteArray = ByteArrayOutputStream().apply {
        write(header)
        var zeros = 0
        for (b in rbsp) {
            if (zeros >= 2 && (b.toInt() and 0xFF) <= 3) { write(3); zeros = 0 } // emulation prevention
            write(b.toInt())
            zeros = if (b.toInt() == 0) zeros + 1 else 0
        }
    }.toByteArray()

    private class Bits {
        private val out = ByteArrayOutputStream()
        private var current = 0
        private var count = 0
        fun bit(b: Int) {
            current = (current shl 1) or (b and 1)
            if (++count == 8) { out.write(current); current = 0; count = 0 }
        }
        fun bits(value: Int, n: Int) { for (i in n - 1 downTo 0) bit(value shr i) }
        fun ue(v: Int) { val x = v + 1; val length = 32 - Integer.numberOfLeadingZeros(x); bits(0, length - 1); bits(x, length) }
        fun se(v: Int) = ue(if (v > 0) 2 * v - 1 else -2 * v)
        fun align() { while (count != 0) bit(0) }
        fun trailing() { bit(1); align() }
        fun bytes(): ByteArray = out.toByteArray()
    }
    // endregion

    // region Pictures
    private fun rgb(key: String): Color = Color.getHSBColor((key.hashCode() and 0xFFFF) / 65536f, 0.55f, 0.75f)

    private fun yuv(key: String): IntArray {
        val c = rgb(key)
        val (r, g, b) = listOf(c.red / 255.0, c.green / 255.0, c.blue / 255.0)
        return intArrayOf((16 + 65.481 * r + 128.553 * g + 24.966 * b).toInt(), (128 - 37.797 * r - 74.203 * g + 112 * b).toInt(), (128 + 112 * r - 93.786 * g - 18.214 * b).toInt())
    }

    private fun png(key: String, width: Int): Reply {
        val w = width.coerceIn(16, 1920)
        val image = BufferedImage(w, maxOf(9, w * 9 / 16), BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply { color = rgb(key); fillRect(0, 0, image.width, image.height); dispose() }
        return Reply(200, "image/png", ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray())
    }

    /** Sheet [n] of seek previews: 10x10 cells, one per 5 s, with the minute bar of the stream's pictures. */
    private fun sprites(key: String, n: Long): Reply {
        val image = BufferedImage(10 * WIDTH, 10 * HEIGHT, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply {
            color = rgb(key); fillRect(0, 0, image.width, image.height)
            color = Color.WHITE
            for (cell in 0 until 100) {
                val second = (n * 100 + cell) * 5
                fillRect(cell % 10 * WIDTH, cell / 10 * HEIGHT + 28, (second % 60 * WIDTH / 60).toInt(), 6)
            }
            dispose()
        }
        return Reply(200, "image/jpeg", ByteArrayOutputStream().also { ImageIO.write(image, "jpg", it) }.toByteArray())
    }
    // endregion

    private fun bytes(write: DataOutputStream.() -> Unit): ByteArray = ByteArrayOutputStream().also { DataOutputStream(it).write() }.toByteArray()
    private fun DataOutputStream.u8(v: Int) = writeByte(v)
    private fun DataOutputStream.u16(v: Int) = writeShort(v)
    private fun DataOutputStream.u32(v: Int) = writeInt(v)
    private fun DataOutputStream.zeros(n: Int) = write(ByteArray(n))
    private fun DataOutputStream.ascii(s: String) = write(s.toByteArray(Charsets.US_ASCII))
    private fun box(type: String, vararg parts: ByteArray): ByteArray {
        val body = parts.fold(ByteArray(0)) { all, p -> all + p }
        return bytes { u32(8 + body.size); ascii(type); write(body) }
    }
    private fun fullBox(type: String, version: Int, flags: Int, vararg parts: ByteArray) = box(type, bytes { u32((version shl 24) or flags) }, *parts)
}
