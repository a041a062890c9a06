/*
 * Click callback that passes one fixed external address to the navigation's external-URL handler
 * on every invocation.
 */
package cz.alvivel.ivysilani.features.settings.presentation.registration

class ExternalUrlClick(private val navigation: RegistrationNavigation) : () -> Unit {
    override fun invoke() {
        navigation.onExternalUrlClick("https://profile.tv.example/zapomenute-heslo")
    }
}
