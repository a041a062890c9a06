/*
 * Common shape for errors that carry a message and a nullable code.
 */
package cz.alvivel.ivysilani.shared.domain.errors

interface ErrorWithCode {

    val message: String

    val code: String?
}
