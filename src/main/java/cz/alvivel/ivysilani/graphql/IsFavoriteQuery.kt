/*
 * Describes the GraphQL operation that asks whether one programme, named by programmeId, is in the
 * current user's favorites. The Apollo runtime writes programmeId as the only variable through
 * serializeVariables, sends OPERATION_DOCUMENT, and reads the response through adapter() into
 * Data, whose me.programmeFavoriteIs holds the answer.
 */
package cz.alvivel.ivysilani.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import cz.alvivel.ivysilani.graphql.adapter.IsFavoriteQuery_ResponseAdapter
import cz.alvivel.ivysilani.graphql.adapter.IsFavoriteQuery_VariablesAdapter
import cz.alvivel.ivysilani.graphql.selections.IsFavoriteQuerySelections

/**
 * Query checks if the programme is in the user's favorites
 */
public data class IsFavoriteQuery(
    public val programmeId: String,
) : Query<IsFavoriteQuery.Data> {
  public override fun id(): String = OPERATION_ID

  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = OPERATION_NAME

  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    return IsFavoriteQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * Both me and programmeFavoriteIs are non-nullable in Data, so a parsed result always holds a
   * Boolean answer rather than an absent one.
   */
  public override fun adapter(): Adapter<Data> = IsFavoriteQuery_ResponseAdapter.Data.obj()

  public override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = cz.alvivel.ivysilani.graphql.type.Query.type
  )
  .selections(selections = IsFavoriteQuerySelections.__root)
  .build()

  public companion object {
    public const val OPERATION_ID: String =
        "81ff17defb75dbd376f30691ba64d428c7d791950abd68004a45bf3074d5bc49"

    // The getter rebuilds the string on each read; ${'$'} yields the literal dollar sign of the
    // programmeId variable, which the document declares as a required String.
    public val OPERATION_DOCUMENT: String
      get() = "query IsFavorite(${'$'}programmeId: String!) { me { programmeFavoriteIs(programmeId: ${'$'}programmeId) } }"

    public const val OPERATION_NAME: String = "IsFavorite"
  }

  /**
   * Current user
   *
   * @param me Current user
   */
  public data class Data(
    public val me: Me,
  ) : Query.Data

  /**
   * User
   *
   * @param programmeFavoriteIs Whether the programme is in the user's favorites
   */
  public data class Me(
    public val programmeFavoriteIs: Boolean,
  )
}
