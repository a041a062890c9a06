package cz.alvivel.ivysilani.shared.core.presentation.error

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.shared.ui.theme.CtTheme

@Composable
internal fun NoInternetErrorState(modifier: Modifier) {
    // Size and placement come only from the caller's modifier.
    GeneralErrorStateContent(
        icon = offlineIcon,
        headlineText = stringResource(R.string.error_no_internet_title),
        descriptionText = stringResource(R.string.error_no_internet_description),
        modifier = modifier,
    )
}

/**
 * Content for standard error states with either icon, headline, description, or any combination of these.
 * Note that the content is vertically centered, so multiple items might end up close together when they are missing.
 *
 * @param icon Icon to show on top, nullable.
 * @param headlineText Text below the icon, visually prominent.
 * @param descriptionText Optional, secondary information.
 * @param modifier Modifier for this composable.
 */
@Composable
internal fun GeneralErrorStateContent(
    icon: (@Composable () -> Unit)? = null,
    headlineText: String? = null,
    descriptionText: String? = null,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The two equal weights split the leftover height, so the block sits centered even with
        // Arrangement.Top.
        Spacer(Modifier.weight(1f))

        // A null icon draws nothing and takes no space.
        icon?.invoke()

        // The 20dp top padding still applies when there is no icon, so the headline sits slightly
        // below center.
        if (headlineText != null) {
            Text(
                text = headlineText,
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(top = 20.dp),
                textAlign = TextAlign.Center,
                style = CtTheme.typography.hero28,
            )
        }

        // With neither text nor icon, only the two spacers remain and the column shows nothing.
        if (descriptionText != null) {
            Text(
                text = descriptionText,
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp),
                textAlign = TextAlign.Center,
                style = CtTheme.typography.body18,
            )
        }

        Spacer(Modifier.weight(1f))
    }
}
