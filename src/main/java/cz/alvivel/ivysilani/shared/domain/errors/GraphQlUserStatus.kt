/*
 * Lists seven named user status values; nothing here maps them to the error types.
 */
package cz.alvivel.ivysilani.shared.domain.errors

enum class GraphQlUserStatus {
    GRAPHQL_VALIDATION_FAILED,
    NOT_AUTHENTICATED,
    PASSWORD_MATCH_OLD,
    TOKEN_EXPIRED,
    USER_ALREADY_EXISTS,
    USER_CHANGED_PASSWORD,
    USER_DOES_NOT_EXIST
}
