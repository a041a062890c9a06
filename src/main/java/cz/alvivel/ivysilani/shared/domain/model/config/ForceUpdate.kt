/*
 * Groups an update version code with its title, text and button text.
 */
package cz.alvivel.ivysilani.shared.domain.model.config

data class ForceUpdate(
    val updateVersionCode: Int,
    val updateTitle: String,
    val updateText: String,
    val updateButtonText: String
)
