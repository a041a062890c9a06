/*
 * Describes a GraphQL query that fetches the menu categories for a given deviceType, in the form
 * the Apollo Kotlin runtime executes. deviceType is written as the request variable, and the reply
 * is parsed by the response adapter into Data: a list of MenuOnlyCategory, each with nullable
 * identifier and child lists. rootField binds that parse to precompiled selections on the schema's
 * Query type, mirroring the shape of the document text.
 */
package cz.alvivel.ivysilani.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import cz.alvivel.ivysilani.graphql.adapter.CategoriesQuery_ResponseAdapter
import cz.alvivel.ivysilani.graphql.adapter.CategoriesQuery_VariablesAdapter
import cz.alvivel.ivysilani.graphql.selections.CategoriesQuerySelections

data class CategoriesQuery(
  val deviceType: String
) : Query<CategoriesQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun name(): String = OPERATION_NAME

  override fun document(): String = OPERATION_DOCUMENT

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // The variables adapter writes deviceType into the $deviceType variable, which the document
    // declares as a non-null String.
    CategoriesQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = CategoriesQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = cz.alvivel.ivysilani.graphql.type.Query.type
  ).selections(CategoriesQuerySelections.__root).build()

  /**
   * Data from the response after executing this GraphQL operation
   */
  data class Data(
    val menuOnlyCategories: List<MenuOnlyCategory>
  ) : Query.Data

  /**
   * @param categoryId available category identifiers
   * @param title category title
   * @param children children of this category
   */
  data class MenuOnlyCategory(
    val categoryId: List<String>?,
    val title: String,
    val children: List<Child>?
  )

  /**
   * @param categoryId available category identifiers
   * @param title category title
   */
  data class Child(
    val categoryId: List<String>?,
    val title: String
  )

  companion object {
    /**
     * id() returns this fixed string, so editing OPERATION_DOCUMENT does not change it by itself.
     */
    const val OPERATION_ID: String =
        "2850e7f03dc9abdccc13ff6969b1721cf45e0023a037f280f794eb0e3d52c4d8"

    /**
     * The selection nests children only one level deep, which is why Child has no children field
     * of its own.
     */
    val OPERATION_DOCUMENT: String
      get() =
        "query Categories(${'$'}deviceType: String!) { menuOnlyCategories(deviceType: ${'$'}deviceType) { categoryId title children { categoryId title } } }"

    const val OPERATION_NAME: String = "Categories"
  }
}
