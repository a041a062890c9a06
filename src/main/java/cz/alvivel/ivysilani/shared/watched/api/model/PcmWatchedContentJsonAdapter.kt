/*
 * Converts PcmWatchedContent to and from a JSON object with Moshi, using one child adapter for
 * each field type. fromJson reads the fields in any order and skips unknown names. It rejects JSON
 * null for non-nullable fields and rejects missing required fields. A bit mask records which of
 * the two defaulted fields appeared. When both appeared it calls the constructor directly;
 * otherwise it calls Kotlin's synthetic defaults constructor through reflection and caches the
 * lookup. toJson writes all six names in declaration order.
 */
package cz.alvivel.ivysilani.shared.watched.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

public class PcmWatchedContentJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PcmWatchedContent>() {
  /**
   * Each name's position here is the index that selectName returns in fromJson, so this order must
   * match the when branches 0 to 5.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("deviceId",
      "sidp",
      "idec",
      "progress",
      "finished",
      "userId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "deviceId")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "progress")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "finished")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "userId")

  /**
   * Set on the first fromJson that needs defaults and reused after that. Volatile makes the stored
   * reference visible to other threads, and two threads that race here only repeat the same
   * lookup.
   */
  @Volatile
  private var constructorRef: Constructor<PcmWatchedContent>? = null

  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("PcmWatchedContent").append(')') }

  public override fun fromJson(reader: JsonReader): PcmWatchedContent {
    var deviceId: String? = null
    var sidp: String? = null
    var idec: String? = null
    var progress: Long? = null
    var finished: Boolean = false
    var userId: String? = null
    // Bits for the defaulted parameters are cleared once their values are read
    var mask0 = -1
    // mask0 starts as -1, with every bit set. Bit 4 stands for finished and bit 5 for userId,
    // matching their parameter positions.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> deviceId = stringAdapter.fromJson(reader) ?: throw
            unexpectedNull("deviceId", "deviceId", reader)
        1 -> sidp = stringAdapter.fromJson(reader) ?: throw unexpectedNull("sidp", "sidp", reader)
        2 -> idec = stringAdapter.fromJson(reader) ?: throw unexpectedNull("idec", "idec", reader)
        3 -> progress = longAdapter.fromJson(reader) ?: throw unexpectedNull("progress", "progress",
            reader)
        4 -> {
          finished = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("finished",
              "finished", reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          // An explicit JSON null is accepted and still counts as set. It clears bit 5, so the
          // default is not applied.
          userId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With both bits cleared the mask is ~(16 or 32) = -49. Example: JSON with finished but no
    // userId leaves mask0 = -33, so the else branch runs, and the set bit 5 makes the defaults
    // constructor use null for userId.
    if (mask0 == ((1 shl 4) or (1 shl 5)).inv()) {
      // All parameters with defaults are set, invoke the constructor directly
      return PcmWatchedContent(
          deviceId = deviceId ?: throw missingProperty("deviceId", "deviceId", reader),
          sidp = sidp ?: throw missingProperty("sidp", "sidp", reader),
          idec = idec ?: throw missingProperty("idec", "idec", reader),
          progress = progress ?: throw missingProperty("progress", "progress", reader),
          finished = finished,
          userId = userId
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<PcmWatchedContent> = this.constructorRef ?:
          PcmWatchedContent::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, Long::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The mask tells the synthetic constructor which arguments to replace with defaults, and the
      // trailing null fills its marker parameter. Required fields are still checked before the
      // call.
      return localConstructor.newInstance(
          deviceId ?: throw missingProperty("deviceId", "deviceId", reader),
          sidp ?: throw missingProperty("sidp", "sidp", reader),
          idec ?: throw missingProperty("idec", "idec", reader),
          progress ?: throw missingProperty("progress", "progress", reader),
          finished,
          userId,
          mask0,
          null
      )
    }
  }

  /**
   * No field is skipped: userId is passed to the nullable adapter even when it is null.
   */
  public override fun toJson(writer: JsonWriter, value_: PcmWatchedContent?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("deviceId")
    stringAdapter.toJson(writer, value_.deviceId)
    writer.name("sidp")
    stringAdapter.toJson(writer, value_.sidp)
    writer.name("idec")
    stringAdapter.toJson(writer, value_.idec)
    writer.name("progress")
    longAdapter.toJson(writer, value_.progress)
    writer.name("finished")
    booleanAdapter.toJson(writer, value_.finished)
    writer.name("userId")
    nullableStringAdapter.toJson(writer, value_.userId)
    writer.endObject()
  }
}
