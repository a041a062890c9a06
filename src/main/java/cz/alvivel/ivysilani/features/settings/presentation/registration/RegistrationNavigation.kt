/*
 * Callbacks through which the registration screen goes back, reports success, or opens external
 * links.
 */
package cz.alvivel.ivysilani.features.settings.presentation.registration

interface RegistrationNavigation {
    fun onNavigateBack()
    fun registrationSuccessful(code: String, email: String, parentMail: String? = null)
    fun onExternalUrlClick(url: String)
}
