/*
 * Describes the registration mutation as one compiled field, `userRegister`, which returns a
 * non-null string and takes seven arguments.
 */
package cz.alvivel.ivysilani.graphql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import cz.alvivel.ivysilani.graphql.type.GraphQLString

public object RegistrationMutationSelections {
  /**
   * Each argument is bound to the operation variable of the same name, so the values, the password
   * included, come from the variables sent with the mutation and are not held here. The result is
   * a scalar, so no `selections(...)` call follows.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "userRegister",
      type = GraphQLString.type.notNull()
    )
    .arguments(listOf(
      CompiledArgument.Builder(
        name = "agreementGiven",
        value = CompiledVariable("agreementGiven")
      ).build(),
      CompiledArgument.Builder(
        name = "email",
        value = CompiledVariable("email")
      ).build(),
      CompiledArgument.Builder(
        name = "emailParent",
        value = CompiledVariable("emailParent")
      ).build(),
      CompiledArgument.Builder(
        name = "firstName",
        value = CompiledVariable("firstName")
      ).build(),
      CompiledArgument.Builder(
        name = "lastName",
        value = CompiledVariable("lastName")
      ).build(),
      CompiledArgument.Builder(
        name = "marketingAgreement",
        value = CompiledVariable("marketingAgreement")
      ).build(),
      CompiledArgument.Builder(
        name = "password",
        value = CompiledVariable("password")
      ).build()
    ))
    .build()
  )
}
