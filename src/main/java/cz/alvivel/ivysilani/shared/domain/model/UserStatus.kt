/*
 * Pairs a GraphQL user status with an optional, nullable message.
 */
package cz.alvivel.ivysilani.shared.domain.model

import cz.alvivel.ivysilani.shared.domain.errors.GraphQlUserStatus

data class UserStatus(val status: GraphQlUserStatus, val message: String?)
