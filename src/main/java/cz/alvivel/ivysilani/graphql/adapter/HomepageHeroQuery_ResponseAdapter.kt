/*
 * Converts the JSON response of HomepageHeroQuery into its Kotlin result classes and writes those
 * classes back to JSON, with one nested Adapter object per result class. Parsing starts at Data,
 * goes down through HomepageConfig into Hero, and Hero reads __typename first. Hero then rereads
 * the same JSON object with each inline-fragment adapter (OnShow, OnMediumMeta,
 * OnLiveBroadcastItem) whose type condition matches. Every fromJson collects fields into nullable
 * locals in whatever order they arrive, then builds the result, and each required field is forced
 * with !!. Adapters that rewind the reader are always reached through obj(true), and every toJson
 * writes fields in RESPONSE_NAMES order.
 */
package cz.alvivel.ivysilani.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes

import cz.alvivel.ivysilani.graphql.HomepageHeroQuery
import cz.alvivel.ivysilani.graphql.fragment.HeroShowImagesFragmentImpl_ResponseAdapter

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RemoveExplicitTypeArguments", "NestedLambdaShadowedImplicitParameter", "PropertyName",
    "RedundantExplicitType","LocalVariableName","UNUSED_PARAMETER")
/**
 * Holds no state of its own: each nested object is a singleton adapter whose only field is a
 * read-only RESPONSE_NAMES list, so one instance can serve any number of parses.
 */
object HomepageHeroQuery_ResponseAdapter {

  /**
   * Root adapter; it reads and writes the single homepageConfig field of the query's data object.
   */
  object Data : Adapter<HomepageHeroQuery.Data> {
    /**
     * The position of each name in this list is the index selectName returns, and the when
     * branches in fromJson depend on that order. Reordering or inserting a name without
     * renumbering the branches would store values in the wrong locals.
     */
    val RESPONSE_NAMES: List<String> = listOf(
      "homepageConfig"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HomepageHeroQuery.Data {
      var homepageConfig: HomepageHeroQuery.HomepageConfig? = null
      // The loop runs until selectName yields something other than a listed index, so keys may
      // arrive in any order. A key that is matched twice simply overwrites the earlier value.
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() wraps HomepageConfig so the nested JSON object is entered before its fields are
          // read and left afterwards; the inner adapter itself only sees field names.
          0 -> homepageConfig = HomepageConfig.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // homepageConfig is required: if the key never appeared, !! throws NullPointerException
      // instead of returning a partial Data.
      return HomepageHeroQuery.Data(
        homepageConfig = homepageConfig!!
      )
    }

    /**
     * Writes only a name/value pair and no object braces, so the caller must already have opened
     * the enclosing object, as obj() does for every nested adapter in this file.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: HomepageHeroQuery.Data) {
      writer.name("homepageConfig")
      HomepageConfig.obj().toJson(writer, customScalarAdapters, value.homepageConfig)
    }
  }

  /**
   * homepageConfig holds only the optional hero, and hero is the entry point to the typename-based
   * fragment selection.
   */
  object HomepageConfig : Adapter<HomepageHeroQuery.HomepageConfig> {
    val RESPONSE_NAMES: List<String> = listOf(
      "hero"
    )

    /**
     * hero stays null both when the key is absent and when its value is JSON null, and the result
     * is built without any check.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HomepageHeroQuery.HomepageConfig {
      var hero: HomepageHeroQuery.Hero? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the hero object, which Hero.fromJson needs because it calls
          // reader.rewind() to read that object again for each fragment. nullable() maps a JSON
          // null to a Kotlin null before Hero is ever called.
          0 -> hero = Hero.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return HomepageHeroQuery.HomepageConfig(
        hero = hero
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: HomepageHeroQuery.HomepageConfig) {
      writer.name("hero")
      // Mirrors the read side with the same obj(true).nullable() chain, so a null hero is written
      // as JSON null and a present one gets its own braces.
      Hero.obj(true).nullable().toJson(writer, customScalarAdapters, value.hero)
    }
  }

  /**
   * Polymorphic hero: the three fragment fields are filled only when __typename matches their
   * type, so at most the matching ones are non-null.
   */
  object Hero : Adapter<HomepageHeroQuery.Hero> {
    val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )

    /**
     * The first pass looks only for __typename; the other hero fields are read later, after the
     * rewinds below.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HomepageHeroQuery.Hero {
      var __typename: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Without __typename no fragment can be chosen, so a missing value fails here with
      // IllegalStateException instead of producing a Hero with no fragment data.
      check(__typename != null) { "__typename was not found" }

      // check for concrete type match
      var onShow_1: HomepageHeroQuery.OnShow? = null
      // The three checks are independent rather than an else-if chain. For __typename "Show" only
      // onShow is filled, and a typename that matches none of the three leaves all fragment fields
      // null but still returns a Hero.
      if(possibleTypes("Show").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
        // Rewinding returns to the start of the buffered hero object, so OnShow can see every
        // field, including those passed over while searching for __typename. This works only
        // because the caller wrapped Hero with obj(true).
        reader.rewind()
        onShow_1 = OnShow.fromJson(reader, customScalarAdapters)
      }

      // check for concrete type match
      var onMediumMeta_1: HomepageHeroQuery.OnMediumMeta? = null
      // Same pattern for MediumMeta; each match needs its own rewind, because the previous
      // fragment read consumed the object.
      if(possibleTypes("MediumMeta").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        onMediumMeta_1 = OnMediumMeta.fromJson(reader, customScalarAdapters)
      }

      // check for concrete type match
      var onLiveBroadcastItem_1: HomepageHeroQuery.OnLiveBroadcastItem? = null
      // Same pattern for LiveBroadcastItem, with a fresh rewind for the same reason.
      if(possibleTypes("LiveBroadcastItem").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        onLiveBroadcastItem_1 = OnLiveBroadcastItem.fromJson(reader, customScalarAdapters)
      }

      // __typename is smart-cast to non-null here because of the check above.
      return HomepageHeroQuery.Hero(
        __typename = __typename,
        onShow = onShow_1,
        onMediumMeta = onMediumMeta_1,
        onLiveBroadcastItem = onLiveBroadcastItem_1
      )
    }

    /**
     * The fragment adapters are called with no writer.name before them, so their fields go into
     * the same object right after __typename. A Show hero therefore comes out as one flat object,
     * which is the shape fromJson reads fragments from.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: HomepageHeroQuery.Hero) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // A null fragment is skipped entirely, so for that type neither keys nor null values are
      // written.
      if (value.onShow != null) {
        OnShow.toJson(writer, customScalarAdapters, value.onShow)
      }
      if (value.onMediumMeta != null) {
        OnMediumMeta.toJson(writer, customScalarAdapters, value.onMediumMeta)
      }
      if (value.onLiveBroadcastItem != null) {
        OnLiveBroadcastItem.toJson(writer, customScalarAdapters, value.onLiveBroadcastItem)
      }
    }
  }

  /**
   * Fields of a hero whose __typename matches LiveBroadcastItem; it is read from the same object
   * as Hero after a rewind.
   */
  object OnLiveBroadcastItem : Adapter<HomepageHeroQuery.OnLiveBroadcastItem> {
    val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "isPlayable",
      "idec",
      "encoder",
      "homepageHero"
    )

    /**
     * For {"id":"a","isPlayable":true,"encoder":"e","homepageHero":{"title":"T"}}, the result has
     * idec null and a homepageHero that holds only its title. Dropping "encoder" from that input
     * makes encoder!! throw NullPointerException.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HomepageHeroQuery.OnLiveBroadcastItem {
      var id: String? = null
      var isPlayable: Boolean? = null
      var idec: String? = null
      var encoder: String? = null
      var homepageHero: HomepageHeroQuery.HomepageHero2? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> isPlayable = BooleanAdapter.fromJson(reader, customScalarAdapters)
          // idec is the only optional field here; NullableStringAdapter accepts JSON null, whereas
          // StringAdapter is used for the strings that must be present.
          2 -> idec = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> encoder = StringAdapter.fromJson(reader, customScalarAdapters)
          // No nullable() is added here, unlike the optional object fields elsewhere, and the !!
          // below makes homepageHero required.
          4 -> homepageHero = HomepageHero2.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // id, isPlayable, encoder and homepageHero throw NullPointerException when absent; idec is
      // passed through as null.
      return HomepageHeroQuery.OnLiveBroadcastItem(
        id = id!!,
        isPlayable = isPlayable!!,
        idec = idec,
        encoder = encoder!!,
        homepageHero = homepageHero!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: HomepageHeroQuery.OnLiveBroadcastItem) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("isPlayable")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isPlayable)
      writer.name("idec")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.idec)
      writer.name("encoder")
      StringAdapter.toJson(writer, customScalarAdapters, value.encoder)
      writer.name("homepageHero")
      HomepageHero2.obj().toJson(writer, customScalarAdapters, value.homepageHero)
    }
  }

  /**
   * Hero details for a live broadcast item; title is the only required field, and the other four
   * may be absent or null.
   */
  object HomepageHero2 : Adapter<HomepageHeroQuery.HomepageHero2> {
    val RESPONSE_NAMES: List<String> = listOf(
      "actionButton",
      "design",
      "description",
      "logo",
      "title"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HomepageHeroQuery.HomepageHero2 {
      var actionButton: HomepageHeroQuery.ActionButton2? = null
      var design: HomepageHeroQuery.Design? = null
      var description: String? = null
      var logo: String? = null
      var title: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // actionButton and design accept JSON null through nullable(). description and logo use
          // NullableStringAdapter for the same reason, while title uses StringAdapter and must be
          // a string.
          0 -> actionButton = ActionButton2.obj().nullable().fromJson(reader, customScalarAdapters)
          1 -> design = Design.obj().nullable().fromJson(reader, customScalarAdapters)
          2 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> logo = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Only title is forced with !!; a hero object without a title fails the whole parse, even if
      // every other field was read.
      return HomepageHeroQuery.HomepageHero2(
        actionButton = actionButton,
        design = design,
        description = description,
        logo = logo,
        title = title!!
      )
    }

    /**
     * Optional fields are written as explicit nulls, so the output always contains all five keys,
     * even when fromJson found some of them absent.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: HomepageHeroQuery.HomepageHero2) {
      writer.name("actionButton")
      ActionButton2.obj().nullable().toJson(writer, customScalarAdapters, value.actionButton)
      writer.name("design")
      Design.obj().nullable().toJson(writer, customScalarAdapters, value.design)
      writer.name("description")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
      writer.name("logo")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.logo)
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
    }
  }

  /**
   * Visual design of a live-broadcast hero; both theme and images are required.
   */
  object Design : Adapter<HomepageHeroQuery.Design> {
    val RESPONSE_NAMES: List<String> = listOf(
      "theme",
      "images"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HomepageHeroQuery.Design {
      var theme: String? = null
      var images: HomepageHeroQuery.Images2? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> theme = StringAdapter.fromJson(reader, customScalarAdapters)
          // Images2 is a plain nested object read with obj() and no rewind, unlike Images and
          // Images1, which carry a fragment.
          1 -> images = Images2.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A design object missing theme or images fails here with NullPointerException.
      return HomepageHeroQuery.Design(
        theme = theme!!,
        images = images!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: HomepageHeroQuery.Design) {
      writer.name("theme")
      StringAdapter.toJson(writer, customScalarAdapters, value.theme)
      writer.name("images")
      Images2.obj().toJson(writer, customScalarAdapters, value.images)
    }
  }

  /**
   * Three required image strings, one per screen size named in the list.
   */
  object Images2 : Adapter<HomepageHeroQuery.Images2> {
    val RESPONSE_NAMES: List<String> = listOf(
      "desktop",
      "mobile",
      "tablet"
    )

    /**
     * Each image key must be present: for {"desktop":"d","mobile":"m"}, desktop and mobile are
     * read, but tablet!! then throws.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HomepageHeroQuery.Images2 {
      var desktop: String? = null
      var mobile: String? = null
      var tablet: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> desktop = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> mobile = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> tablet = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return HomepageHeroQuery.Images2(
        desktop = desktop!!,
        mobile = mobile!!,
        tablet = tablet!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: HomepageHeroQuery.Images2) {
      writer.name("desktop")
      StringAdapter.toJson(writer, customScalarAdapters, value.desktop)
      writer.name("mobile")
      StringAdapter.toJson(writer, customScalarAdapters, value.mobile)
      writer.name("tablet")
      StringAdapter.toJson(writer, customScalarAdapters, value.tablet)
    }
  }

  /**
   * Action button of a live-broadcast hero: action, text and type are required, and icon and idec
   * are optional.
   */
  object ActionButton2 : Adapter<HomepageHeroQuery.ActionButton2> {
    val RESPONSE_NAMES: List<String> = listOf(
      "action",
      "icon",
      "idec",
      "text",
      "type"
    )

    /**
     * For {"action":"play","icon":null,"text":"Watch","type":"t"}, icon is read as null, idec
     * stays null because its key is absent, and the button is built. Removing "text" from that
     * input makes text!! throw.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HomepageHeroQuery.ActionButton2 {
      var action: String? = null
      var icon: String? = null
      var idec: String? = null
      var text: String? = null
      var type: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> action = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> icon = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> idec = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> text = StringAdapter.fromJson(reader, customScalarAdapters)
          4 -> type = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return HomepageHeroQuery.ActionButton2(
        action = action!!,
        icon = icon,
        idec = idec,
        text = text!!,
        type = type!!
      )
    }

    /**
     * Writes all five keys in list order; icon and idec are written as null when unset.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: HomepageHeroQuery.ActionButton2) {
      writer.name("action")
      StringAdapter.toJson(writer, customScalarAdapters, value.action)
      writer.name("icon")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.icon)
      writer.name("idec")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.idec)
      writer.name("text")
      StringAdapter.toJson(writer, customScalarAdapters, value.text)
      writer.name("type")
      StringAdapter.toJson(writer, customScalarAdapters, value.type)
    }
  }

  /**
   * Fields of a hero whose __typename matches MediumMeta, read from the same buffered object after
   * a rewind. It adds a nested Show and a hero-specific action button.
   */
  object OnMediumMeta : Adapter<HomepageHeroQuery.OnMediumMeta> {
    val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "isPlayable",
      "playText",
      "homepageHero",
      "show"
    )

    /**
     * playText is the only optional field; id, isPlayable, homepageHero and show are forced with
     * !! below.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HomepageHeroQuery.OnMediumMeta {
      var id: String? = null
      var isPlayable: Boolean? = null
      var playText: String? = null
      var homepageHero: HomepageHeroQuery.HomepageHero1? = null
      var show: HomepageHeroQuery.Show? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> isPlayable = BooleanAdapter.fromJson(reader, customScalarAdapters)
          2 -> playText = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // homepageHero has no nullable(), so this object is required, while the actionButton
          // inside it is optional.
          3 -> homepageHero = HomepageHero1.obj().fromJson(reader, customScalarAdapters)
          // Show here is a nested object under the hero and is read with plain obj(); its own
          // images field is the one that needs a buffered object.
          4 -> show = Show.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Any absent required key among id, isPlayable, homepageHero and show throws
      // NullPointerException here.
      return HomepageHeroQuery.OnMediumMeta(
        id = id!!,
        isPlayable = isPlayable!!,
        playText = playText,
        homepageHero = homepageHero!!,
        show = show!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: HomepageHeroQuery.OnMediumMeta) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("isPlayable")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isPlayable)
      writer.name("playText")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.playText)
      writer.name("homepageHero")
      HomepageHero1.obj().toJson(writer, customScalarAdapters, value.homepageHero)
      writer.name("show")
      Show.obj().toJson(writer, customScalarAdapters, value.show)
    }
  }

  /**
   * Holds only an optional action button for the MediumMeta branch; an empty object yields
   * HomepageHero1(actionButton = null).
   */
  object HomepageHero1 : Adapter<HomepageHeroQuery.HomepageHero1> {
    val RESPONSE_NAMES: List<String> = listOf(
      "actionButton"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HomepageHeroQuery.HomepageHero1 {
      var actionButton: HomepageHeroQuery.ActionButton1? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // nullable() lets the button be JSON null, and an absent key leaves it null as well.
          0 -> actionButton = ActionButton1.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return HomepageHeroQuery.HomepageHero1(
        actionButton = actionButton
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: HomepageHeroQuery.HomepageHero1) {
      writer.name("actionButton")
      ActionButton1.obj().nullable().toJson(writer, customScalarAdapters, value.actionButton)
    }
  }

  /**
   * Has the same field list and null rules as ActionButton and ActionButton2 but builds a
   * different class. The three adapters are independent, so editing one leaves the others
   * unchanged.
   */
  object ActionButton1 : Adapter<HomepageHeroQuery.ActionButton1> {
    val RESPONSE_NAMES: List<String> = listOf(
      "action",
      "icon",
      "idec",
      "text",
      "type"
    )

    /**
     * action, text and type must be present, while icon and idec may be null or missing.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HomepageHeroQuery.ActionButton1 {
      var action: String? = null
      var icon: String? = null
      var idec: String? = null
      var text: String? = null
      var type: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> action = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> icon = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> idec = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> text = StringAdapter.fromJson(reader, customScalarAdapters)
          4 -> type = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return HomepageHeroQuery.ActionButton1(
        action = action!!,
        icon = icon,
        idec = idec,
        text = text!!,
        type = type!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: HomepageHeroQuery.ActionButton1) {
      writer.name("action")
      StringAdapter.toJson(writer, customScalarAdapters, value.action)
      writer.name("icon")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.icon)
      writer.name("idec")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.idec)
      writer.name("text")
      StringAdapter.toJson(writer, customScalarAdapters, value.text)
      writer.name("type")
      StringAdapter.toJson(writer, customScalarAdapters, value.type)
    }
  }

  /**
   * Show referenced from a MediumMeta hero. It shares most fields with OnShow but lacks isPlayable
   * and homepageHero, and lists its fields in a different order.
   */
  object Show : Adapter<HomepageHeroQuery.Show> {
    val RESPONSE_NAMES: List<String> = listOf(
      "programmeId",
      "sidp",
      "showType",
      "shortDescription",
      "title",
      "colorConfig",
      "images"
    )

    /**
     * shortDescription and colorConfig are optional; the five others are forced with !! in the
     * constructor call.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HomepageHeroQuery.Show {
      var programmeId: String? = null
      var sidp: String? = null
      var showType: String? = null
      var shortDescription: String? = null
      var title: String? = null
      var colorConfig: HomepageHeroQuery.ColorConfig1? = null
      var images: HomepageHeroQuery.Images1? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> programmeId = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> sidp = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> showType = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> shortDescription = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
          // colorConfig may be JSON null through nullable(), and ColorConfig1 itself accepts a
          // null theme.
          5 -> colorConfig = ColorConfig1.obj().nullable().fromJson(reader, customScalarAdapters)
          // images uses obj(true) because Images1.fromJson calls reader.rewind() to hand the same
          // object to the fragment adapter.
          6 -> images = Images1.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return HomepageHeroQuery.Show(
        programmeId = programmeId!!,
        sidp = sidp!!,
        showType = showType!!,
        shortDescription = shortDescription,
        title = title!!,
        colorConfig = colorConfig,
        images = images!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: HomepageHeroQuery.Show) {
      writer.name("programmeId")
      StringAdapter.toJson(writer, customScalarAdapters, value.programmeId)
      writer.name("sidp")
      StringAdapter.toJson(writer, customScalarAdapters, value.sidp)
      writer.name("showType")
      StringAdapter.toJson(writer, customScalarAdapters, value.showType)
      writer.name("shortDescription")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.shortDescription)
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("colorConfig")
      ColorConfig1.obj().nullable().toJson(writer, customScalarAdapters, value.colorConfig)
      writer.name("images")
      // The write side uses the same obj(true) wrapper, so the images object gets its own braces
      // with __typename and the fragment's fields inside.
      Images1.obj(true).toJson(writer, customScalarAdapters, value.images)
    }
  }

  /**
   * Theme holder for a nested Show; an empty object or a null theme both yield ColorConfig1(theme
   * = null).
   */
  object ColorConfig1 : Adapter<HomepageHeroQuery.ColorConfig1> {
    val RESPONSE_NAMES: List<String> = listOf(
      "theme"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HomepageHeroQuery.ColorConfig1 {
      var theme: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> theme = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return HomepageHeroQuery.ColorConfig1(
        theme = theme
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: HomepageHeroQuery.ColorConfig1) {
      writer.name("theme")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.theme)
    }
  }

  /**
   * Images of a nested Show: its own __typename plus the HeroShowImagesFragment fields, all read
   * from one JSON object.
   */
  object Images1 : Adapter<HomepageHeroQuery.Images1> {
    val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HomepageHeroQuery.Images1 {
      var __typename: String? = null
      // This pass only picks up __typename; the fragment fields are read after the rewind below.
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // rewind so the fragment adapter reads the same object
      reader.rewind()
      // The fragment adapter gets the object from its start, so it can read any field regardless
      // of where __typename appeared.
      val heroShowImagesFragment = HeroShowImagesFragmentImpl_ResponseAdapter.HeroShowImagesFragment.fromJson(reader, customScalarAdapters)
      // Here a missing __typename throws NullPointerException through !!, whereas Hero uses check
      // and throws IllegalStateException.
      return HomepageHeroQuery.Images1(
        __typename = __typename!!,
        heroShowImagesFragment = heroShowImagesFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: HomepageHeroQuery.Images1) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // No name is written before this call, so the fragment's output lands in the same object as
      // __typename rather than under a key of its own.
      HeroShowImagesFragmentImpl_ResponseAdapter.HeroShowImagesFragment.toJson(writer, customScalarAdapters, value.heroShowImagesFragment)

    }
  }

  /**
   * Fields of a hero whose __typename matches Show, read from the buffered hero object after the
   * rewind in Hero.fromJson. It is a superset of Show's fields, plus isPlayable and homepageHero.
   */
  object OnShow : Adapter<HomepageHeroQuery.OnShow> {
    val RESPONSE_NAMES: List<String> = listOf(
      "sidp",
      "programmeId",
      "title",
      "isPlayable",
      "homepageHero",
      "shortDescription",
      "showType",
      "colorConfig",
      "images"
    )

    /**
     * For a hero object missing "isPlayable", all other fields are still read, and then
     * isPlayable!! throws NullPointerException at construction.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HomepageHeroQuery.OnShow {
      var sidp: String? = null
      var programmeId: String? = null
      var title: String? = null
      var isPlayable: Boolean? = null
      var homepageHero: HomepageHeroQuery.HomepageHero? = null
      var shortDescription: String? = null
      var showType: String? = null
      var colorConfig: HomepageHeroQuery.ColorConfig? = null
      var images: HomepageHeroQuery.Images? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> sidp = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> programmeId = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> isPlayable = BooleanAdapter.fromJson(reader, customScalarAdapters)
          // homepageHero is required, but its actionButton is optional, as HomepageHero.fromJson
          // shows.
          4 -> homepageHero = HomepageHero.obj().fromJson(reader, customScalarAdapters)
          5 -> shortDescription = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          6 -> showType = StringAdapter.fromJson(reader, customScalarAdapters)
          7 -> colorConfig = ColorConfig.obj().nullable().fromJson(reader, customScalarAdapters)
          // obj(true) is needed because Images.fromJson rewinds to give the HeroShowImagesFragment
          // adapter the whole object.
          8 -> images = Images.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // shortDescription and colorConfig may be null; every other field throws when its key never
      // appeared.
      return HomepageHeroQuery.OnShow(
        sidp = sidp!!,
        programmeId = programmeId!!,
        title = title!!,
        isPlayable = isPlayable!!,
        homepageHero = homepageHero!!,
        shortDescription = shortDescription,
        showType = showType!!,
        colorConfig = colorConfig,
        images = images!!
      )
    }

    /**
     * Keys are written in RESPONSE_NAMES order. When Hero.toJson calls this, the keys go into the
     * hero object next to __typename.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: HomepageHeroQuery.OnShow) {
      writer.name("sidp")
      StringAdapter.toJson(writer, customScalarAdapters, value.sidp)
      writer.name("programmeId")
      StringAdapter.toJson(writer, customScalarAdapters, value.programmeId)
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("isPlayable")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isPlayable)
      writer.name("homepageHero")
      HomepageHero.obj().toJson(writer, customScalarAdapters, value.homepageHero)
      writer.name("shortDescription")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.shortDescription)
      writer.name("showType")
      StringAdapter.toJson(writer, customScalarAdapters, value.showType)
      writer.name("colorConfig")
      ColorConfig.obj().nullable().toJson(writer, customScalarAdapters, value.colorConfig)
      writer.name("images")
      Images.obj(true).toJson(writer, customScalarAdapters, value.images)
    }
  }

  /**
   * Optional action button for the Show branch; it has the same shape as HomepageHero1 but builds
   * HomepageHeroQuery.HomepageHero.
   */
  object HomepageHero : Adapter<HomepageHeroQuery.HomepageHero> {
    val RESPONSE_NAMES: List<String> = listOf(
      "actionButton"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HomepageHeroQuery.HomepageHero {
      var actionButton: HomepageHeroQuery.ActionButton? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // nullable() maps JSON null to null, and an absent key leaves the button null as well.
          0 -> actionButton = ActionButton.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return HomepageHeroQuery.HomepageHero(
        actionButton = actionButton
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: HomepageHeroQuery.HomepageHero) {
      writer.name("actionButton")
      ActionButton.obj().nullable().toJson(writer, customScalarAdapters, value.actionButton)
    }
  }

  /**
   * Action button for the Show branch; it has the same required and optional fields as
   * ActionButton1 and ActionButton2.
   */
  object ActionButton : Adapter<HomepageHeroQuery.ActionButton> {
    val RESPONSE_NAMES: List<String> = listOf(
      "action",
      "icon",
      "idec",
      "text",
      "type"
    )

    /**
     * action, text and type are forced with !!; icon and idec pass through as null when absent or
     * null.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HomepageHeroQuery.ActionButton {
      var action: String? = null
      var icon: String? = null
      var idec: String? = null
      var text: String? = null
      var type: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> action = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> icon = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> idec = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> text = StringAdapter.fromJson(reader, customScalarAdapters)
          4 -> type = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return HomepageHeroQuery.ActionButton(
        action = action!!,
        icon = icon,
        idec = idec,
        text = text!!,
        type = type!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: HomepageHeroQuery.ActionButton) {
      writer.name("action")
      StringAdapter.toJson(writer, customScalarAdapters, value.action)
      writer.name("icon")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.icon)
      writer.name("idec")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.idec)
      writer.name("text")
      StringAdapter.toJson(writer, customScalarAdapters, value.text)
      writer.name("type")
      StringAdapter.toJson(writer, customScalarAdapters, value.type)
    }
  }

  /**
   * Images of a Show hero: its own __typename plus the HeroShowImagesFragment fields, read from
   * the one object that Images.obj(true) buffers.
   */
  object Images : Adapter<HomepageHeroQuery.Images> {
    val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HomepageHeroQuery.Images {
      var __typename: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // rewind so the fragment adapter reads the same object
      reader.rewind()
      val heroShowImagesFragment = HeroShowImagesFragmentImpl_ResponseAdapter.HeroShowImagesFragment.fromJson(reader, customScalarAdapters)
      // __typename is forced with !!, so an images object without it fails with
      // NullPointerException.
      return HomepageHeroQuery.Images(
        __typename = __typename!!,
        heroShowImagesFragment = heroShowImagesFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: HomepageHeroQuery.Images) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment writes into the same object as __typename, mirroring how fromJson reads both
      // from one object.
      HeroShowImagesFragmentImpl_ResponseAdapter.HeroShowImagesFragment.toJson(writer, customScalarAdapters, value.heroShowImagesFragment)

    }
  }

  /**
   * Theme holder for the Show branch; theme may be absent or null, so ColorConfig never fails on
   * its content.
   */
  object ColorConfig : Adapter<HomepageHeroQuery.ColorConfig> {
    val RESPONSE_NAMES: List<String> = listOf(
      "theme"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HomepageHeroQuery.ColorConfig {
      var theme: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> theme = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return HomepageHeroQuery.ColorConfig(
        theme = theme
      )
    }

    /**
     * Writes theme as JSON null when unset, so the key is always present in the output.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: HomepageHeroQuery.ColorConfig) {
      writer.name("theme")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.theme)
    }
  }
}
