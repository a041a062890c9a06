/*
 * Reads and writes PcmWatchedList as a JSON object whose only recognised field, items, is handed
 * to a Moshi list adapter over PcmWatchedContent elements.
 */
package cz.alvivel.ivysilani.shared.watched.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

public class PcmWatchedListJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PcmWatchedList>() {
  private val options: JsonReader.Options = JsonReader.Options.of("items")

  /**
   * Moshi builds this from the parameterized List type, so each entry is converted by the element
   * type's own adapter.
   */
  private val listOfPcmWatchedContentAdapter: JsonAdapter<List<PcmWatchedContent>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      PcmWatchedContent::class.java), emptySet(), "items")

  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("PcmWatchedList").append(')') }

  public override fun fromJson(reader: JsonReader): PcmWatchedList {
    var items: List<PcmWatchedContent>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown names are skipped, and if items appears twice the last value wins.
      when (reader.selectName(options)) {
        0 -> items = listOfPcmWatchedContentAdapter.fromJson(reader) ?: throw
            unexpectedNull("items", "items", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing items field throws, while an empty JSON array gives an empty list and is accepted.
    return PcmWatchedList(
        items = items ?: throw missingProperty("items", "items", reader)
    )
  }

  /**
   * Writing a null PcmWatchedList throws unless the adapter is wrapped with nullSafe().
   */
  public override fun toJson(writer: JsonWriter, value_: PcmWatchedList?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("items")
    listOfPcmWatchedContentAdapter.toJson(writer, value_.items)
    writer.endObject()
  }
}
