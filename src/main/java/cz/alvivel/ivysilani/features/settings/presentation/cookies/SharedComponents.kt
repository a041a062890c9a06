/*
 * Shows one SDK entry of a cookie consent as a full-width column, aligned to the top and start.
 * Its name is shown as a header, and its description as body text when one exists.
 */
package cz.alvivel.ivysilani.features.settings.presentation.cookies

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cz.alvivel.ivysilani.shared.domain.model.CookiesConsent
import cz.alvivel.ivysilani.shared.ui.theme.CtTheme

@Composable
fun SdkItem(cookiesSdk: CookiesConsent.CookieSDK) {
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Text(
            text = cookiesSdk.name,
            color = CtTheme.colors.onSurface,
            style = CtTheme.typography.header18
        )
        // When desc is null, both the spacer and the second Text are skipped, so no empty 6 dp gap
        // is left under the name.
        cookiesSdk.desc?.let {
            Spacer(modifier = Modifier.height(6.dp))
            Text(
                text = it,
                color = CtTheme.colors.onSurface,
                style = CtTheme.typography.body16
            )
        }
    }
}
