/*
 * Pairs a JwtPayload with the user's information and that user's UserTokens.
 */
package cz.alvivel.ivysilani.features.settings.domain.model

import cz.alvivel.ivysilani.utils.JwtPayload

data class User(
        val userInformation: JwtPayload,
        val tokens: UserTokens
)
