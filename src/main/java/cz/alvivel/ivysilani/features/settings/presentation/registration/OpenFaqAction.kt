/*
 * Opens the account FAQ page through the navigation's external-URL handler.
 */
package cz.alvivel.ivysilani.features.settings.presentation.registration

internal fun openFaq(navigation: RegistrationNavigation) {
    navigation.onExternalUrlClick("https://www.broadcaster.example/faq/account/249/")
}
