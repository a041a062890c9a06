/*
 * Holds GraphQL error code strings as constants, each value spelled exactly like its constant's
 * name, so code compares against one shared definition.
 */
package cz.alvivel.ivysilani.shared.networking

object GraphQlErrorCodes {
    const val USER_CHANGED_PASSWORD = "USER_CHANGED_PASSWORD"

    const val USER_DOES_NOT_EXIST = "USER_DOES_NOT_EXIST"
    const val USER_ALREADY_EXISTS = "USER_ALREADY_EXISTS"
    const val NOT_AUTHENTICATED = "NOT_AUTHENTICATED"
    const val GRAPHQL_VALIDATION_FAILED = "GRAPHQL_VALIDATION_FAILED"
    const val TOKEN_EXPIRED = "TOKEN_EXPIRED"
    const val PASSWORD_MATCH_OLD = "PASSWORD_MATCH_OLD"
}
