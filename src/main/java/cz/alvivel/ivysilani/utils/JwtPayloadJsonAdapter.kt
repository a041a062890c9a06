/*
 * Reads and writes JwtPayload with Moshi by hand: fromJson walks the object key by key, keeps each
 * field in a local variable and then builds the payload, while toJson writes all six keys in a
 * fixed order. Required strings fail both when their value is JSON null and when the key never
 * appears.
 */
package cz.alvivel.ivysilani.utils

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class JwtPayloadJsonAdapter(
    moshi: Moshi
) : JsonAdapter<JwtPayload>() {

    /**
     * The index order here is what selectName returns, so 0 is "name" through 5 is "user_id";
     * reordering these keys breaks the when branches below.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "name", "given_name", "family_name", "sub", "picture", "user_id"
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")
    /**
     * A separate adapter that lets family_name pass through as null instead of throwing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "lastName")

    override fun toString() = "GeneratedJsonAdapter(JwtPayload)"

    override fun fromJson(reader: JsonReader): JwtPayload {
        reader.beginObject()

        var name: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var email: String? = null
        var pictureUrl: String? = null
        var userId: String? = null

        while (reader.hasNext()) {
            // selectName gives -1 for keys not in options; a repeated key simply overwrites the
            // earlier value, so {"sub":"a","sub":"b"} yields email "b".
            when (reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "name", reader)
                1 -> firstName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("firstName", "given_name", reader)
                // There is no null check here, so a JSON null and a missing key both leave
                // lastName null.
                2 -> lastName = nullableStringAdapter.fromJson(reader)
                3 -> email = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("email", "sub", reader)
                4 -> pictureUrl = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("pictureUrl", "picture", reader)
                5 -> userId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("userId", "user_id", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Any required key absent from the object throws a missing-property error here, after the
        // whole object has been consumed.
        return JwtPayload(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            firstName = firstName ?: throw Util.missingProperty(
                "firstName", "given_name", reader
            ),
            lastName = lastName,
            email = email ?: throw Util.missingProperty("email", "sub", reader),
            pictureUrl = pictureUrl ?: throw Util.missingProperty("pictureUrl", "picture", reader),
            userId = userId ?: throw Util.missingProperty("userId", "user_id", reader)
        )
    }

    /**
     * Rejects a null value outright; writing nullable values needs the nullSafe wrapper named in
     * the message.
     */
    override fun toJson(writer: JsonWriter, value_: JwtPayload?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("given_name")
        stringAdapter.toJson(writer, value_.firstName)
        writer.name("family_name")
        nullableStringAdapter.toJson(writer, value_.lastName)
        writer.name("sub")
        stringAdapter.toJson(writer, value_.email)
        writer.name("picture")
        stringAdapter.toJson(writer, value_.pictureUrl)
        writer.name("user_id")
        stringAdapter.toJson(writer, value_.userId)
        writer.endObject()
    }
}
