/*
 * Reads and writes ApiClientPlaylist as a JSON object with "setup" and "playlist" keys, passing
 * each value to an adapter that the constructor fetches from Moshi. Moshi finds this class by name
 * for the @JsonClass type and calls its Moshi constructor. fromJson accepts the keys in any order,
 * skips unknown ones and builds the result only after the closing brace.
 */
package cz.alvivel.ivysilani.shared.player.data.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ApiClientPlaylistJsonAdapter(moshi: Moshi) : JsonAdapter<ApiClientPlaylist>() {
    /**
     * The position of each name sets the index that selectName returns: 0 for setup and 1 for
     * playlist. It must stay in step with the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("setup", "playlist")

    private val setupAdapter: JsonAdapter<ApiClientPlaylist.Setup> =
        moshi.adapter(ApiClientPlaylist.Setup::class.java, setOf(), "setup")

    private val playlistAdapter: JsonAdapter<List<ApiClientPlaylist.VideoContent>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ApiClientPlaylist.VideoContent::class.java), setOf(), "playlist")

    override fun fromJson(reader: JsonReader): ApiClientPlaylist {
        var setup: ApiClientPlaylist.Setup? = null
        var playlist: List<ApiClientPlaylist.VideoContent>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for either key throws at once. A repeated key overwrites
                // the earlier value, so the last one wins.
                0 -> setup = setupAdapter.fromJson(reader) ?: throw Util.unexpectedNull("setup", "setup", reader)
                1 -> playlist = playlistAdapter.fromJson(reader) ?: throw Util.unexpectedNull("playlist", "playlist", reader)
                -1 -> {
                    // An unknown name yields -1, and skipping both name and value keeps the reader
                    // aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key absent from the object leaves its local null, and that is reported here after the
        // whole object has been read. For example, {"setup":{}} fails as a missing "playlist".
        return ApiClientPlaylist(
                setup = setup ?: throw Util.missingProperty("setup", "setup", reader),
                playlist = playlist ?: throw Util.missingProperty("playlist", "playlist", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiClientPlaylist?) {
        if (value == null) {
            // This adapter writes only non-null values; nullSafe() wraps it to write null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("setup")
        setupAdapter.toJson(writer, value.setup)
        writer.name("playlist")
        playlistAdapter.toJson(writer, value.playlist)
        writer.endObject()
    }

    /**
     * 39 is the exact length: 21 for "GeneratedJsonAdapter(", 17 for the class name and 1 for ")".
     */
    override fun toString(): String = buildString(39) {
            append("GeneratedJsonAdapter(").append("ApiClientPlaylist").append(')')
        }
}
