package cz.alvivel.ivysilani.shared.domain.errors

/**
 * Registration of an e-mail address that already has an account (code USER_ALREADY_EXISTS).
 */
class UserAlreadyExistsException(
    override val message: String,
    override val code: String?,
) : Exception(message), ErrorWithCode
