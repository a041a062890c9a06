/*
 * Callbacks a user dialog calls for its login, forgotten-password and close actions.
 */
package cz.alvivel.ivysilani.shared.userdialogs

interface DialogNavigation {
    fun onLoginClick()
    fun onForgottenPasswordClick()
    fun onCloseClick()
}
