/*
 * Groups the chooser dialog's string tags as constants in one object, so every reference to them
 * shares the same values.
 */
package cz.alvivel.ivysilani.shared.core.presentation.chooserdialog

object ChooserDialogSemantics {
    const val DialogTag = "chooser_dialog"
    const val AppDesignOptionTag = "design_option"
    const val CloseButtonTag = "button_close"
    const val SelectButtonTag = "button_select"
}
