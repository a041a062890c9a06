/*
 * Callbacks the email-confirmation screen uses to open mail, open support links and leave.
 */
package cz.alvivel.ivysilani.features.settings.presentation.registration.emailconfirmation

interface EmailConfirmationNavigation {

    fun onOpenEmailClick()

    fun onContactSupportClick(url: String)

    fun onNavigateBack()
}
