/*
 * Holds one fixed HTTPS base address, ending in a slash, for sharing.
 */
package cz.alvivel.ivysilani.shared.networking

object UrlConstants {
    const val SHARE_URL = "https://www.ceskatelevize.cz/porady/"
}
