/*
 * Screen width in pixels and a tablet flag, defaulting to 0 and false.
 */
package cz.alvivel.ivysilani.shared.domain.model

data class DeviceInformation(
    val screenWidthPx: Int = 0,
    val isTablet: Boolean = false
)
