/*
 * Converts the JSON response of the videobonus lookup into typed model objects and back, with one
 * nested adapter per object level: Data holds videobonusFindV2, which holds an optional list of
 * Item, and each Item holds a Show and a CardLabels. Each fromJson loops on selectName against its
 * RESPONSE_NAMES list, stores the value whose index matches, and then builds the model, asserting
 * non-null on required fields. Nested objects go through obj(), which wraps the begin and end of
 * the JSON object around the inner adapter. CardLabels is read buffered so that its fields can be
 * read twice, once for __typename and again for the shared card label fragment.
 */
package cz.alvivel.ivysilani.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import cz.alvivel.ivysilani.graphql.VideobonusFindQuery
import cz.alvivel.ivysilani.graphql.fragment.CardLabelFragmentImpl_ResponseAdapter

// Response adapters for the object types of the query.

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
object VideobonusFindQuery_ResponseAdapter {
  // Data
  object Data : Adapter<VideobonusFindQuery.Data> {
    /**
     * Reads fields until selectName reports no further match, and keys not listed in
     * RESPONSE_NAMES are never stored. If videobonusFindV2 is absent or null, the !! below throws,
     * so the whole parse fails.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VideobonusFindQuery.Data {
      var videobonusFindV2: VideobonusFindQuery.VideobonusFindV2? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> videobonusFindV2 = VideobonusFindV2.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return VideobonusFindQuery.Data(
          videobonusFindV2 = videobonusFindV2!!
      )
    }

    /**
     * Writes only the field name and its value, with no object braces, so the caller must open and
     * close the enclosing JSON object.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VideobonusFindQuery.Data) {
      writer.name("videobonusFindV2")
      VideobonusFindV2.obj().toJson(writer, customScalarAdapters, value.videobonusFindV2)
    }
    /**
     * The position of each entry is the number matched in the when branches of fromJson, so
     * reordering this list changes which variable a field lands in.
     */
    val RESPONSE_NAMES: List<String> = listOf("videobonusFindV2")
  }

  // VideobonusFindV2
  object VideobonusFindV2 : Adapter<VideobonusFindQuery.VideobonusFindV2> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VideobonusFindQuery.VideobonusFindV2 {
      var items: List<VideobonusFindQuery.Item>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // list() maps each element through the Item adapter, and nullable() lets a JSON null
          // pass through as a null list.
          0 -> items = Item.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // There is no !! here, so a missing or null items field yields a VideobonusFindV2 with items
      // set to null.
      return VideobonusFindQuery.VideobonusFindV2(
          items = items
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VideobonusFindQuery.VideobonusFindV2) {
      writer.name("items")
      Item.obj().list().nullable().toJson(writer, customScalarAdapters, value.items)
    }
    val RESPONSE_NAMES: List<String> = listOf("items")
  }

  // Item
  object Item : Adapter<VideobonusFindQuery.Item> {
    /**
     * Four fields (bonusId, title, show and cardLabels) are required and checked with !! at
     * construction. The other three (description, durationInSeconds and imageUrl) stay null when
     * they are missing or null in the JSON.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VideobonusFindQuery.Item {
      var bonusId: String? = null
      var title: String? = null
      var description: String? = null
      var durationInSeconds: Int? = null
      var imageUrl: String? = null
      var show: VideobonusFindQuery.Show? = null
      var cardLabels: VideobonusFindQuery.CardLabels? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> bonusId = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> durationInSeconds = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          4 -> imageUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> show = Show.obj().fromJson(reader, customScalarAdapters)
          // obj(true) buffers the cardLabels object so that the CardLabels adapter can rewind it
          // and read it a second time for the fragment.
          6 -> cardLabels = CardLabels.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return VideobonusFindQuery.Item(
          bonusId = bonusId!!,
          title = title!!,
          description = description,
          durationInSeconds = durationInSeconds,
          imageUrl = imageUrl,
          show = show!!,
          cardLabels = cardLabels!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VideobonusFindQuery.Item) {
      writer.name("bonusId")
      StringAdapter.toJson(writer, customScalarAdapters, value.bonusId)
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("description")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
      writer.name("durationInSeconds")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.durationInSeconds)
      writer.name("imageUrl")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.imageUrl)
      writer.name("show")
      Show.obj().toJson(writer, customScalarAdapters, value.show)
      writer.name("cardLabels")
      // Uses the same buffered wrapper as in fromJson, which keeps the write side symmetric with
      // the read side.
      CardLabels.obj(true).toJson(writer, customScalarAdapters, value.cardLabels)
    }
    /**
     * The order here fixes the indexes 0 to 6 used in fromJson, so it must stay aligned with those
     * branches.
     */
    val RESPONSE_NAMES: List<String> = listOf("bonusId", "title", "description", "durationInSeconds", "imageUrl", "show", "cardLabels")
  }

  // Show
  object Show : Adapter<VideobonusFindQuery.Show> {
    /**
     * All three fields are required: if any one is absent or null, the matching !! throws and the
     * enclosing Item fails to parse.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VideobonusFindQuery.Show {
      var programmeId: String? = null
      var sidp: String? = null
      var title: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> programmeId = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> sidp = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return VideobonusFindQuery.Show(
          programmeId = programmeId!!,
          sidp = sidp!!,
          title = title!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VideobonusFindQuery.Show) {
      writer.name("programmeId")
      StringAdapter.toJson(writer, customScalarAdapters, value.programmeId)
      writer.name("sidp")
      StringAdapter.toJson(writer, customScalarAdapters, value.sidp)
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
    }
    val RESPONSE_NAMES: List<String> = listOf("programmeId", "sidp", "title")
  }

  // CardLabels
  object CardLabels : Adapter<VideobonusFindQuery.CardLabels> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VideobonusFindQuery.CardLabels {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Returns the reader to the start of the buffered object, so the fragment adapter sees every
      // field, including those the loop above skipped. This relies on the buffering set up by
      // obj(true) in Item.
      reader.rewind()
      val cardLabelFragment = CardLabelFragmentImpl_ResponseAdapter.CardLabelFragment.fromJson(reader, customScalarAdapters)
      return VideobonusFindQuery.CardLabels(
        __typename = __typename!!,
        cardLabelFragment = cardLabelFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VideobonusFindQuery.CardLabels) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment's fields are written into the same object right after __typename, with no
      // field name of their own, mirroring how fromJson reads them from that same object.
      CardLabelFragmentImpl_ResponseAdapter.CardLabelFragment.toJson(writer, customScalarAdapters, value.cardLabelFragment)
    }
    val RESPONSE_NAMES: List<String> = listOf("__typename")
  }
}
