/*
 * Converts CookieConsentPayload to and from JSON with Moshi, delegating each field to a string,
 * string-list or primitive long adapter obtained once from the Moshi instance. Reading records in
 * a bit mask which defaulted fields appeared. It then builds the object with the normal
 * constructor when all of them were present. Otherwise it uses Kotlin's synthetic defaults
 * constructor, found by reflection and cached. Writing always emits all six fields.
 */
package cz.alvivel.ivysilani.shared.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CookieConsentPayloadJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CookieConsentPayload>() {
  /**
   * The order of names here fixes the indexes 0 to 5 that selectName returns, which the when
   * branches in fromJson match on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("page_section", "app_platform",
      "categories", "consentId", "consentTimestamp", "languageCode")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "page_section")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "categories")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "consentTimestamp")

  /**
   * Synthetic defaults constructor, looked up on the first parse that lacks a defaulted field and
   * reused afterwards; volatile so other threads see the cached reference.
   */
  @Volatile
  private var constructorRef: Constructor<CookieConsentPayload>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("CookieConsentPayload").append(')') }

  override fun fromJson(reader: JsonReader): CookieConsentPayload {
    var pageSection: String? = null
    var appPlatform: String? = null
    var categories: List<String>? = null
    var consentId: String? = null
    var consentTimestamp: Long? = 0L
    var languageCode: String? = null
    // Every bit starts set and is cleared when its defaulted field is read: 0x1 page_section, 0x2
    // app_platform, 0x10 consentTimestamp, 0x20 languageCode, matching parameter positions 0, 1, 4
    // and 5; required categories and consentId clear no bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key is read again and overwrites the earlier value, so the last occurrence
      // wins.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          pageSection = stringAdapter.fromJson(reader)
          // A key that is present with a JSON null value throws here instead of falling back to
          // the default.
          if (pageSection == null) {
              throw Util.unexpectedNull("page_section", "page_section", reader)
          }
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          appPlatform = stringAdapter.fromJson(reader)
          if (appPlatform == null) {
              throw Util.unexpectedNull("app_platform", "app_platform",
                  reader)
          }
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          categories = listOfStringAdapter.fromJson(reader)
          if (categories == null) {
              throw Util.unexpectedNull("categories", "categories",
                  reader)
          }
        }
        3 -> {
          consentId = stringAdapter.fromJson(reader)
          if (consentId == null) {
              throw Util.unexpectedNull("consentId", "consentId",
                  reader)
          }
        }
        4 -> {
          consentTimestamp = longAdapter.fromJson(reader)
          if (consentTimestamp == null) {
              throw Util.unexpectedNull("consentTimestamp",
                  "consentTimestamp", reader)
          }
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          languageCode = stringAdapter.fromJson(reader)
          if (languageCode == null) {
              throw Util.unexpectedNull("languageCode", "languageCode",
                  reader)
          }
          mask0 = mask0 and 0x20.inv()
        }
      }
    }
    reader.endObject()
    // All defaulted properties were present in the JSON.
    if (mask0 == 0x33.inv()) {
      return CookieConsentPayload(
        page_section = pageSection!!,
        app_platform = appPlatform!!,
        categories = categories ?: throw Util.missingProperty("categories", "categories", reader),
        consentId = consentId ?: throw Util.missingProperty("consentId", "consentId", reader),
        consentTimestamp = consentTimestamp!!,
        languageCode = languageCode!!
      )
    }
    // Example: JSON holding only categories and consentId leaves mask0 at -1, so all defaulted
    // bits stay set and the constructor fills page_section, app_platform, current epoch seconds
    // and languageCode from their defaults.
    @Suppress("UNCHECKED_CAST") val localConstructorRef =
        this.constructorRef ?:
        CookieConsentPayload::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, List::class.java, String::class.java, Long::class.javaPrimitiveType,
        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
    // The trailing null fills the marker parameter of the synthetic constructor.
    return localConstructorRef.newInstance(pageSection, appPlatform,
        categories ?: throw Util.missingProperty("categories", "categories", reader), consentId
        ?: throw Util.missingProperty("consentId", "consentId", reader), consentTimestamp,
        languageCode, mask0, null)
  }

  override fun toJson(
    writer: JsonWriter,
    value_: CookieConsentPayload?
  ) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Defaulted fields are written too, so the output never depends on a reader's defaults.
    writer.beginObject()
    writer.name("page_section")
    stringAdapter.toJson(writer, value_.page_section)
    writer.name("app_platform")
    stringAdapter.toJson(writer, value_.app_platform)
    writer.name("categories")
    listOfStringAdapter.toJson(writer, value_.categories)
    writer.name("consentId")
    stringAdapter.toJson(writer, value_.consentId)
    writer.name("consentTimestamp")
    longAdapter.toJson(writer, value_.consentTimestamp)
    writer.name("languageCode")
    stringAdapter.toJson(writer, value_.languageCode)
    writer.endObject()
  }
}
