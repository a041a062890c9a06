/*
 * Converts the response of RemoveDeviceDataAllMutation to and from its Data class, whose only
 * field is a Boolean. fromJson scans the data object for "deviceRemoveDataAll" and builds Data
 * from it; toJson writes that one field back.
 */
package cz.alvivel.ivysilani.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import cz.alvivel.ivysilani.graphql.RemoveDeviceDataAllMutation

object RemoveDeviceDataAllMutation_ResponseAdapter {
  object Data : Adapter<RemoveDeviceDataAllMutation.Data> {
    val RESPONSE_NAMES: List<String> = listOf(
      "deviceRemoveDataAll"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        RemoveDeviceDataAllMutation.Data {
      var _deviceRemoveDataAll: Boolean? = null
      // The loop ends on the first selectName result other than 0.
      loop@ while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _deviceRemoveDataAll = BooleanAdapter.fromJson(reader,
              customScalarAdapters)
          else -> break@loop
        }
      }
      // `!!` makes the flag mandatory: a response without "deviceRemoveDataAll" throws instead of
      // yielding a Data.
      return RemoveDeviceDataAllMutation.Data(
        deviceRemoveDataAll = _deviceRemoveDataAll!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: RemoveDeviceDataAllMutation.Data
    ) {
      writer.name("deviceRemoveDataAll")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.deviceRemoveDataAll)
    }
  }
}
