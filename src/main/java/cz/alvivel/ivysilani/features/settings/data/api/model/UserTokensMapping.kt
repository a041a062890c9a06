/*
 * Maps the wire token model to domain UserTokens, passing the fields by position, so their order
 * matters.
 */
package cz.alvivel.ivysilani.features.settings.data.api.model

import cz.alvivel.ivysilani.features.settings.domain.model.UserTokens

internal fun ApiUserTokens.toDomain() = UserTokens(
  access_token, expires_in, id_token, refresh_token
)
