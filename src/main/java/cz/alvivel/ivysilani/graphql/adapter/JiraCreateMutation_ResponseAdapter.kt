/*
 * Converts the JiraCreate mutation response between JSON and JiraCreateMutation.Data. Data reads
 * the top-level jiraCreate field and passes the nested value to JiraCreate through obj(), which
 * reads and writes it as its own JSON object. JiraCreate then reads the single id string. Both
 * readers loop over selectName until it returns anything other than 0, and both require their
 * field to have been seen.
 */
package cz.alvivel.ivysilani.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import cz.alvivel.ivysilani.graphql.JiraCreateMutation

public object JiraCreateMutation_ResponseAdapter {
  public object Data : Adapter<JiraCreateMutation.Data> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "jiraCreate"
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): JiraCreateMutation.Data {
      // Stays null until the jiraCreate name is matched, so the !! below throws
      // NullPointerException if the response lacked that field.
      var _jiraCreate: JiraCreateMutation.JiraCreate? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _jiraCreate = JiraCreate.obj().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }

      return JiraCreateMutation.Data(
        jiraCreate = _jiraCreate!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: JiraCreateMutation.Data,
    ) {
      writer.name("jiraCreate")
      // Only the name/value pair is written here and the enclosing object is left to the caller,
      // while obj() supplies the braces for the nested value.
      JiraCreate.obj().toJson(writer, customScalarAdapters, value.jiraCreate)
    }
  }

  public object JiraCreate : Adapter<JiraCreateMutation.JiraCreate> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "id"
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): JiraCreateMutation.JiraCreate {
      var _id: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A missing id makes !! throw NullPointerException, just as a missing jiraCreate does in
      // Data.
      return JiraCreateMutation.JiraCreate(
        id = _id!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: JiraCreateMutation.JiraCreate,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }
}
