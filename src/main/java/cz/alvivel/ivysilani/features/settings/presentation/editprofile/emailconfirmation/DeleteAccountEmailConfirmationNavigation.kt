/*
 * Callbacks the confirmation screen uses for leaving, opening email, and support links.
 */
package cz.alvivel.ivysilani.features.settings.presentation.editprofile.emailconfirmation

interface DeleteAccountEmailConfirmationNavigation {
    fun onNavigateBack()
    fun onOpenEmailClick()
    fun onContactSupportClick(url: String)
}
