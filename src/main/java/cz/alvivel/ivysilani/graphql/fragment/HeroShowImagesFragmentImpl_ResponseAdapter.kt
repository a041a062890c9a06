/*
 * Converts the hero-show images fragment to and from JSON. The outer adapter reads five optional
 * fields by their index in RESPONSE_NAMES. It hands the hero object to the nested Hero adapter,
 * wrapped by obj() and nullable() so that a null hero stays null. Hero in turn reads three
 * required strings. Both toJson methods write their fields in the same order as their name lists,
 * so reading and writing stay symmetric.
 */
package cz.alvivel.ivysilani.graphql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object HeroShowImagesFragmentImpl_ResponseAdapter {
  object HeroShowImagesFragment : Adapter<cz.alvivel.ivysilani.graphql.fragment.HeroShowImagesFragment> {
    /**
     * These indexes must match the when branches in fromJson, where 3 is hero, the only field that
     * is not a string.
     */
    val RESPONSE_NAMES: List<String> = listOf("logo", "logoInverted", "card", "hero", "placeholder")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): cz.alvivel.ivysilani.graphql.fragment.HeroShowImagesFragment {
      var logo: String? = null
      var logoInverted: String? = null
      var card: String? = null
      var hero: cz.alvivel.ivysilani.graphql.fragment.HeroShowImagesFragment.Hero? = null
      var placeholder: String? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> logo = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> logoInverted = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> card = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // nullable() lets a JSON null yield a null Hero; otherwise obj() passes the nested
          // object to Hero.fromJson.
          3 -> hero = Hero.obj().nullable().fromJson(reader, customScalarAdapters)
          4 -> placeholder = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // All five fields are nullable, so any that never appeared stay null here instead of
      // throwing.
      return cz.alvivel.ivysilani.graphql.fragment.HeroShowImagesFragment(
        logo = logo,
        logoInverted = logoInverted,
        card = card,
        hero = hero,
        placeholder = placeholder
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: cz.alvivel.ivysilani.graphql.fragment.HeroShowImagesFragment) {
      writer.name("logo")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.logo)
      writer.name("logoInverted")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.logoInverted)
      writer.name("card")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.card)
      writer.name("hero")
      // This uses the same wrapping as fromJson, so a null hero is written as JSON null and a
      // present one as a nested object.
      Hero.obj().nullable().toJson(writer, customScalarAdapters, value.hero)
      writer.name("placeholder")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.placeholder)
    }
  }

  /**
   * Unlike the outer fragment, every Hero field is required, so a hero object missing desktop,
   * mobile or tablet cannot be built.
   */
  object Hero : Adapter<cz.alvivel.ivysilani.graphql.fragment.HeroShowImagesFragment.Hero> {
    val RESPONSE_NAMES: List<String> = listOf("desktop", "mobile", "tablet")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): cz.alvivel.ivysilani.graphql.fragment.HeroShowImagesFragment.Hero {
      var desktop: String? = null
      var mobile: String? = null
      var tablet: String? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> desktop = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> mobile = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> tablet = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // The !! throws a NullPointerException if any of the three names was absent from the hero
      // object.
      return cz.alvivel.ivysilani.graphql.fragment.HeroShowImagesFragment.Hero(
        desktop = desktop!!,
        mobile = mobile!!,
        tablet = tablet!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: cz.alvivel.ivysilani.graphql.fragment.HeroShowImagesFragment.Hero) {
      writer.name("desktop")
      StringAdapter.toJson(writer, customScalarAdapters, value.desktop)
      writer.name("mobile")
      StringAdapter.toJson(writer, customScalarAdapters, value.mobile)
      writer.name("tablet")
      StringAdapter.toJson(writer, customScalarAdapters, value.tablet)
    }
  }
}
