/*
 * Maps registration mutation results to domain values. The register result is wrapped in
 * UserRegistrationCode, while the resend result is returned bare.
 */
package cz.alvivel.ivysilani.features.settings.data.api

import cz.alvivel.ivysilani.features.settings.domain.model.UserRegistrationCode
import cz.alvivel.ivysilani.graphql.RegistrationMutation
import cz.alvivel.ivysilani.graphql.ResendRegistrationEmailMutation

fun RegistrationMutation.Data.toDomain() = UserRegistrationCode(userRegister)
fun ResendRegistrationEmailMutation.Data.toDomain() = userRegisterResend
