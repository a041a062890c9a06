/*
 * Maps the JSON answer of the categories query onto CategoriesQuery.Data: a non-null list of
 * MenuOnlyCategory entries, each of which may hold a list of Child entries. Data passes each array
 * element to MenuOnlyCategory, and MenuOnlyCategory passes each child to Child. obj() wraps an
 * adapter so that it reads a nested JSON object, and list() wraps one so that it reads a JSON
 * array. Reading takes the fields in whatever order the response gives them, while writing emits
 * them in the order of RESPONSE_NAMES.
 */
package cz.alvivel.ivysilani.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import cz.alvivel.ivysilani.graphql.CategoriesQuery

object CategoriesQuery_ResponseAdapter {
    object Data : Adapter<CategoriesQuery.Data> {
        val RESPONSE_NAMES = listOf("menuOnlyCategories")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CategoriesQuery.Data {
            var menuOnlyCategories: List<CategoriesQuery.MenuOnlyCategory>? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> {
                        // obj().list() has no nullable(), so neither the array nor its elements
                        // are typed as nullable in the result.
                        menuOnlyCategories = MenuOnlyCategory.obj().list().fromJson(reader, customScalarAdapters)
                    }
                    else -> break
                }
            }
            return CategoriesQuery.Data(
                    menuOnlyCategories = menuOnlyCategories!!
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CategoriesQuery.Data) {
            writer.name("menuOnlyCategories")
            MenuOnlyCategory.obj().list().toJson(writer, customScalarAdapters, value.menuOnlyCategories)
        }
    }

    object MenuOnlyCategory : Adapter<CategoriesQuery.MenuOnlyCategory> {
        /**
         * Indices 0, 1 and 2 of this list are the when branches below, so reordering it without
         * also changing the branches would store values in the wrong fields.
         */
        val RESPONSE_NAMES = listOf("categoryId", "title", "children")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CategoriesQuery.MenuOnlyCategory {
            var categoryId: List<String>? = null
            var title: String? = null
            var children: List<CategoriesQuery.Child>? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> {
                        // nullable() wraps only the list, so a JSON null gives a null categoryId,
                        // while the elements are still read with the non-null StringAdapter.
                        categoryId = StringAdapter.list().nullable().fromJson(reader, customScalarAdapters)
                    }
                    1 -> {
                        title = StringAdapter.fromJson(reader, customScalarAdapters)
                    }
                    2 -> {
                        children = Child.obj().list().nullable().fromJson(reader, customScalarAdapters)
                    }
                    else -> break
                }
            }
            // Only title is mandatory. For {"title":"Sport","children":null} the result has
            // categoryId null, title "Sport" and children null, while a response with no title
            // throws at the !!.
            return CategoriesQuery.MenuOnlyCategory(
                    categoryId = categoryId,
                    title = title!!,
                    children = children
            )
        }

        /**
         * All three names are written even when their values are null, and nullable() is what
         * emits the JSON null for categoryId or children.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CategoriesQuery.MenuOnlyCategory) {
            writer.name("categoryId")
            StringAdapter.list().nullable().toJson(writer, customScalarAdapters, value.categoryId)

            writer.name("title")
            StringAdapter.toJson(writer, customScalarAdapters, value.title)

            writer.name("children")
            Child.obj().list().nullable().toJson(writer, customScalarAdapters, value.children)
        }
    }

    /**
     * Child mirrors MenuOnlyCategory without a children field, so the tree read here is only two
     * levels deep.
     */
    object Child : Adapter<CategoriesQuery.Child> {
        val RESPONSE_NAMES = listOf("categoryId", "title")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CategoriesQuery.Child {
            var categoryId: List<String>? = null
            var title: String? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> {
                        categoryId = StringAdapter.list().nullable().fromJson(reader, customScalarAdapters)
                    }
                    1 -> {
                        title = StringAdapter.fromJson(reader, customScalarAdapters)
                    }
                    else -> break
                }
            }
            // As in MenuOnlyCategory, a child without a title throws here, while categoryId may
            // stay null.
            return CategoriesQuery.Child(
                    categoryId = categoryId,
                    title = title!!
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CategoriesQuery.Child) {
            writer.name("categoryId")
            StringAdapter.list().nullable().toJson(writer, customScalarAdapters, value.categoryId)

            writer.name("title")
            StringAdapter.toJson(writer, customScalarAdapters, value.title)
        }
    }
}
