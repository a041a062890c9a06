package cz.alvivel.ivysilani.shared.domain.errors

/**
 * A password change whose new password matches the old one (code PASSWORD_MATCH_OLD).
 */
class PasswordNotMatchOldException(
    override val message: String,
    override val code: String?,
) : Exception(message), ErrorWithCode
