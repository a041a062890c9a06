/*
 * Defines a GraphQL query for the live broadcast on one channel: the programme airing now, with
 * its details, and the title of the next one. The Apollo runtime calls serializeVariables to write
 * the channel argument and sends OPERATION_DOCUMENT or its id. It then reads the JSON response
 * through adapter() into Data, whose nested classes follow the selection set. current, next and
 * several Current fields are nullable because they may be null in the response.
 */
package cz.alvivel.ivysilani.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import cz.alvivel.ivysilani.graphql.adapter.GetLiveBroadcastQuery_ResponseAdapter
import cz.alvivel.ivysilani.graphql.adapter.GetLiveBroadcastQuery_VariablesAdapter
import cz.alvivel.ivysilani.graphql.selections.GetLiveBroadcastQuerySelections

data class GetLiveBroadcastQuery(
  val channel: String,
) : Query<GetLiveBroadcastQuery.Data> {
  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun id(): String = OPERATION_ID

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    GetLiveBroadcastQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the field-by-field Data adapter so that it reads and writes a whole JSON object.
   */
  override fun adapter(): Adapter<Data> = GetLiveBroadcastQuery_ResponseAdapter.Data.obj()

  /**
   * The selection tree handed to the builder must list the same fields as OPERATION_DOCUMENT, or
   * it will not describe the response the document returns.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = cz.alvivel.ivysilani.graphql.type.Query.type
  ).selections(selections = GetLiveBroadcastQuerySelections.__root).build()

  data class Current(
    val id: String,
    val description: String?,
    val endsAt: Any?,
    val startsAt: Any?,
    val title: String,
    val previewImage: String?,
    val encoder: String,
  )

  data class LiveBroadcast(
    val current: Current?,
    val next: Next?,
  )

  data class Next(
    val title: String,
  )

  data class Data(
    val liveBroadcast: LiveBroadcast,
  ) : Query.Data

  companion object {
    const val OPERATION_ID: String =
        "50fa467c877da95d2ffed5618adce67018f361995a6f79a57ac75f290f07c5f5"

    const val OPERATION_NAME: String = "GetLiveBroadcast"

    /**
     * ${'$'} puts a literal dollar sign in the text, so $channel reaches the server as a GraphQL
     * variable instead of being treated as Kotlin string interpolation.
     */
    val OPERATION_DOCUMENT: String
      get() = "query GetLiveBroadcast(${'$'}channel: String!) { liveBroadcast(channel: ${'$'}channel) { current { id description endsAt startsAt title previewImage encoder } next { title } } }"
  }
}
