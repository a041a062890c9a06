/*
 * Throwable wrapper; details come from error, since Exception receives no message.
 */
package cz.alvivel.ivysilani.shared.domain.errors

class UserStateException(val error: UserStateError) : Exception()
