/*
 * Open exception that subclasses can extend, carrying an integer code.
 */
package cz.alvivel.ivysilani.shared.core.data.exception

open class ApiException(val code: Int) : Exception()
