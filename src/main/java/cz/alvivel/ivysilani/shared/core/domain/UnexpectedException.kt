/*
 * Unchecked exception that keeps the original throwable as its cause.
 */
package cz.alvivel.ivysilani.shared.core.domain

class UnexpectedException(cause: Throwable) : RuntimeException(cause)
