/*
 * Lazy-list item that draws the password-tips text as a tappable link. Its only state is the
 * navigation passed in at construction, which it hands to openFaq when the text is tapped.
 */
package cz.alvivel.ivysilani.features.settings.presentation.registration

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.shared.ui.theme.CtTheme

/**
 * Its type is a composable function of LazyItemScope, so an instance can be passed straight in as
 * a lazy item body; the scope argument is never read.
 */
class PasswordTipsItem(private val registrationNavigation: RegistrationNavigation) : @Composable (LazyItemScope) -> Unit {
    /**
     * The override must be composable because it calls Text and stringResource, which work only
     * during composition.
     */
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // Underlined and announced as a button; a tap opens the account FAQ through the
        // navigation's external-URL handler instead of an in-app screen.
        Text(
            text = stringResource(R.string.my_ct_edit_profile_password_tips),
            style = CtTheme.typography.body14.copy(
                color = CtTheme.colors.onSecondaryButton
            ),
            textDecoration = TextDecoration.Underline,
            modifier = Modifier
                .padding(start = 16.dp)
                .clickable(
                    onClickLabel = null,
                    role = Role.Button,
                    onClick = {
                        openFaq(registrationNavigation)
                    }
                )
        )
    }
}
