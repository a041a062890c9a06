/*
 * Writes the variables of RegistrationMutation as JSON name/value pairs in a fixed order, and
 * fromJson throws IllegalStateException. email, firstName, password and agreementGiven are always
 * written, while lastName, emailParent and marketingAgreement appear only when Present.
 */
package cz.alvivel.ivysilani.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present
import cz.alvivel.ivysilani.graphql.RegistrationMutation

public object RegistrationMutation_VariablesAdapter : Adapter<RegistrationMutation> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RegistrationMutation = throw IllegalStateException("Input type used in output position")

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: RegistrationMutation,
  ) {
    writer.name("email")
    StringAdapter.toJson(writer, customScalarAdapters, value.email)
    writer.name("firstName")
    StringAdapter.toJson(writer, customScalarAdapters, value.firstName)
    writer.name("password")
    StringAdapter.toJson(writer, customScalarAdapters, value.password)
    // Absent leaves the key out, Present(null) writes an explicit null and Present("x") writes the
    // string, so all three cases stay distinct in the JSON.
    if (value.lastName is Optional.Present) {
      writer.name("lastName")
      // present() unwraps the Optional before NullableStringAdapter writes the String? value.
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.lastName)
    }
    writer.name("agreementGiven")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.agreementGiven)
    if (value.emailParent is Optional.Present) {
      writer.name("emailParent")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.emailParent)
    }
    // Same rule as lastName: Present(false) writes marketingAgreement: false, while Absent writes
    // nothing.
    if (value.marketingAgreement is Optional.Present) {
      writer.name("marketingAgreement")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.marketingAgreement)
    }
  }
}
