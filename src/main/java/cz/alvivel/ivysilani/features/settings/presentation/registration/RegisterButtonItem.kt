/*
 * Full-width primary button item that submits the registration form. A tap first asks the view
 * model to register the user and then logs a RegistrationSubmitEvent through the analytics
 * service. Whether the button is enabled comes from isRegisterButtonEnabled applied to the screen
 * state given at construction.
 */
package cz.alvivel.ivysilani.features.settings.presentation.registration

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.features.settings.presentation.registration.model.RegistrationScreenState
import cz.alvivel.ivysilani.shared.analytics.events.RegistrationSubmitEvent
import cz.alvivel.ivysilani.shared.analytics.services.AnalyticsService
import cz.alvivel.ivysilani.shared.ui.theme.CtTheme
import cz.alvivel.ivysilani.shared.ui.views.PrimaryButton

/**
 * As with the other item adapters, LazyItemScope is only there so the instance fits as a lazy item
 * body; the scope is unused.
 */
class RegisterButtonItem(private val screenState: RegistrationScreenState, private val viewModel: RegistrationViewModel, private val analyticsService: AnalyticsService) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // The event is logged right after registerUser returns, without checking any result; while
        // the button is disabled, neither call happens.
        PrimaryButton(
            text = stringResource(R.string.my_ct_registration_title),
            onClick = {
                viewModel.registerUser()
                analyticsService.logEvent(RegistrationSubmitEvent())
            },
            enabled = isRegisterButtonEnabled(screenState),
            colors = ButtonDefaults.buttonColors(
                disabledBackgroundColor = CtTheme.colors.disabledButtonBackground
            ),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp, bottom = 24.dp)
        )
    }
}
