/*
 * Builds the player's renderers so that text tracks go through a hand-written WebVTT parser. Only
 * the text renderers are replaced: one TextRenderer uses CustomSubtitleDecoderFactory, which gives
 * out a new CustomVttDecoder for each format. The decoder reads the cue file in one pass into
 * parallel lists of cues and microsecond ranges, filling gaps with empty cues. It returns a
 * Subtitle that answers time queries by scanning those lists.
 */
package cz.alvivel.ivysilani.player.presentation

import android.content.Context
import android.os.Looper
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.text.Cue
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.Renderer
import androidx.media3.exoplayer.text.SubtitleDecoderFactory
import androidx.media3.exoplayer.text.TextOutput
import androidx.media3.exoplayer.text.TextRenderer
import androidx.media3.extractor.text.SimpleSubtitleDecoder
import androidx.media3.extractor.text.Subtitle
import androidx.media3.extractor.text.SubtitleDecoder
import java.util.regex.Pattern

class CustomRenderersFactory(private val context: Context) : DefaultRenderersFactory(context) {

    /**
     * This does not call super, so the default text renderers are never added and this single
     * TextRenderer handles every text track.
     */
    override fun buildTextRenderers(
        context: Context,
        output: TextOutput,
        outputLooper: Looper,
        extensionRendererMode: Int,
        out: ArrayList<Renderer>,
    ) {
        val subtitleDecoderFactory = CustomSubtitleDecoderFactory()
        out.add(TextRenderer(output, outputLooper, subtitleDecoderFactory))
    }

    class CustomSubtitleDecoderFactory : SubtitleDecoderFactory {

        /**
         * Only WebVTT is accepted, so other subtitle MIME types get no decoder here.
         */
        override fun supportsFormat(format: Format): Boolean = "text/vtt" == format.sampleMimeType

        override fun createDecoder(format: Format): SubtitleDecoder {
            return CustomVttDecoder()
        }
    }

    class CustomVttDecoder : SimpleSubtitleDecoder("CustomVttDecoder") {

        private val cuePattern =
            Pattern.compile("^(\\d{2}:\\d{2}:\\d{2}\\.\\d{3}) --> (\\d{2}:\\d{2}:\\d{2}\\.\\d{3})")

        override fun decode(bytes: ByteArray, length: Int, reset: Boolean): Subtitle {
            val byteArray = ParsableByteArray(bytes, length)
            var currentCueText = StringBuilder()
            var currentCueStartTime: Long = 0
            var currentCueEndTime: Long = 0
            // Parallel lists, new for each decode: cues[i] is shown for cueTimings[i], start
            // inclusive, end exclusive, in microseconds.
            val cues: ArrayList<Cue> = ArrayList()
            val cueTimings: ArrayList<Pair<Long, Long>> = ArrayList()
            var inCueBlock = false
            while (byteArray.bytesLeft() > 0) {
                val line = byteArray.readLine() ?: continue
                val matcher = cuePattern.matcher(line)
                if (matcher.find()) {
                    // The finished cue is flushed before the times are overwritten, so it is
                    // stored with its own start and end.
                    if (currentCueText.isNotEmpty()) {
                        cues.add(Cue.Builder().setText(currentCueText.toString()).build())
                        cueTimings.add(Pair(currentCueStartTime, currentCueEndTime))
                        currentCueText = StringBuilder()
                    }
                    currentCueStartTime = parseTimecode(matcher.group(1))
                    val nextCueStartTime = parseTimecode(matcher.group(2))

                    // Add an empty cue if the gap between this cue and the last is not zero.
                    if (currentCueEndTime != currentCueStartTime) {
                        cues.add(Cue.EMPTY)
                        // Example: a cue ending at 2,500,000 followed by one starting at 3,000,000
                        // adds an empty cue from 2,500,000 to 3,000,000. Because the end starts at
                        // 0, a first cue at 00:00:01.000 also gets a leading empty cue from 0.
                        cueTimings.add(Pair(currentCueEndTime, currentCueStartTime))
                    }

                    // group(2) is this cue's end, and it becomes the left edge of the next gap
                    // check.
                    currentCueEndTime = nextCueStartTime
                    inCueBlock = true
                } else if (line.trim().isEmpty()) {
                    inCueBlock = false
                } else if (inCueBlock) {
                    // Multi-line cue text is joined with "\n". A blank line ends the block, so an
                    // identifier or header line before the next timing line is not cue text.
                    if (currentCueText.isNotEmpty()) currentCueText.append("\n")
                    currentCueText.append(line)
                }
            }
            // The last cue has no following timing line, so it is flushed here.
            if (currentCueText.isNotEmpty()) {
                cues.add(Cue.Builder().setText(currentCueText.toString()).build())
                cueTimings.add(Pair(currentCueStartTime, currentCueEndTime))
            }

            return object : Subtitle {
                /**
                 * Returns the first index whose start is after timeUs. This relies on starts
                 * staying in file order, with gap cues inserted in sequence.
                 */
                override fun getNextEventTimeIndex(timeUs: Long): Int {
                    for (index in cueTimings.indices) {
                        if (cueTimings[index].first > timeUs) return index
                    }
                    return C.INDEX_UNSET
                }

                /**
                 * An out-of-range index maps to Long.MAX_VALUE instead of throwing.
                 */
                override fun getEventTime(index: Int): Long =
                    cueTimings.getOrNull(index)?.first ?: Long.MAX_VALUE

                override fun getEventTimeCount(): Int = cueTimings.size

                /**
                 * Every range is scanned, so overlapping cues can be active together. Ranges are
                 * half-open, so at exactly its end time a cue is gone.
                 */
                override fun getCues(timeUs: Long): List<Cue> {
                    val activeCues = ArrayList<Cue>()
                    for (i in cueTimings.indices) {
                        val (start, end) = cueTimings[i]
                        if (start <= timeUs && timeUs < end) {
                            activeCues.add(cues[i])
                        }
                    }
                    // When nothing is active, a shared empty list replaces the new ArrayList.
                    return activeCues.ifEmpty { emptyList() }
                }
            }
        }

        private fun parseTimecode(timecode: String): Long {
            val parts = timecode.split(":", ".", limit = 4)
            val hours = parts[0].toLong()
            val minutes = parts[1].toLong()
            val seconds = parts[2].toLong()
            val milliseconds = parts[3].toLong()

            // Example: 01:02:03.456 splits into 01, 02, 03 and 456, giving (3,600,000 + 120,000 +
            // 3,000 + 456) ms × 1000 = 3,723,456,000 µs.
            return (hours * 3600000L + minutes * 60000L + seconds * 1000L + milliseconds) * 1000L
        }
    }
}
