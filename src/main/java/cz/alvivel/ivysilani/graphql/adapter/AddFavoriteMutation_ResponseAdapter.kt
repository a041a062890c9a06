/*
 * Converts the JSON result of the favourite-adding mutation to and from AddFavoriteMutation.Data,
 * whose only field is the Boolean programmeFavoriteAdd.
 */
package cz.alvivel.ivysilani.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import cz.alvivel.ivysilani.graphql.AddFavoriteMutation

object AddFavoriteMutation_ResponseAdapter {
    object Data : Adapter<AddFavoriteMutation.Data> {
        /**
         * A name's position in this list is the number selectName returns for it, so index 0 means
         * programmeFavoriteAdd.
         */
        val RESPONSE_NAMES = listOf("programmeFavoriteAdd")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AddFavoriteMutation.Data {
            var programmeFavoriteAdd: Boolean? = null
            // Keeps reading names until selectName returns anything other than 0, which ends the
            // loop.
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> {
                        programmeFavoriteAdd = BooleanAdapter.fromJson(reader, customScalarAdapters)
                    }
                    else -> break
                }
            }
            // The !! throws if programmeFavoriteAdd was never read, so a response without it fails
            // here instead of producing a Data.
            return AddFavoriteMutation.Data(
                    programmeFavoriteAdd = programmeFavoriteAdd!!
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AddFavoriteMutation.Data) {
            writer.name("programmeFavoriteAdd")
            BooleanAdapter.toJson(writer, customScalarAdapters, value.programmeFavoriteAdd)
        }
    }
}
