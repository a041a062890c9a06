/*
 * Callbacks from the screen to its host for going back or opening two external pages.
 */
package cz.alvivel.ivysilani.features.settings.presentation.editprofile.changepassword

interface ChangePasswordNavigation {
    fun onNavigateBack()
    fun onPasswordTipsClick()
    fun onForgottenPasswordClick()
}
