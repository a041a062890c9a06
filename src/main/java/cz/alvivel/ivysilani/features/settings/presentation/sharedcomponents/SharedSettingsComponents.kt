/*
 * Reusable Compose rows for settings screens, each resolving string resource ids into full-width
 * styled text with fixed 16 dp horizontal insets. SectionItemTitle is a visual-only header hidden
 * from accessibility, while the three item composables are clickable rows that forward taps to the
 * caller's onClick. The two-line variants resolve their strings first and pass them into a
 * formatted accessibility string. They then replace the children's semantics with that single
 * description and a Button role, so a screen reader announces each row as one button.
 */
package cz.alvivel.ivysilani.features.settings.presentation.sharedcomponents

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.shared.ui.theme.CtTheme

/**
 * Callers set the vertical spacing through paddingTop and paddingBottom, because only the
 * horizontal padding is fixed here.
 */
@Composable
fun SectionItemTitle(titleResId: Int, paddingTop: Dp, paddingBottom: Dp) {
    // Kotlin's uppercase() with no locale argument is locale-invariant, so the header is shown in
    // upper case regardless of the device language.
    Text(
        text = stringResource(titleResId).uppercase(),
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 16.dp,
                top = paddingTop,
                end = 16.dp,
                bottom = paddingBottom
            )
            .clearAndSetSemantics { },
        style = CtTheme.typography.label16.copy(
            color = CtTheme.colors.sectionItemTitle,
            letterSpacing = 0.5.sp,
            lineHeight = 18.sp,
        )
    )
}

/**
 * The Text keeps its own semantics here, so its visible title is what gets announced, together
 * with the Button role from clickable.
 */
@Composable
fun SectionItemOneLine(titleResId: Int, onClick: () -> Unit) {
    Text(
        text = stringResource(titleResId),
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                role = Role.Button,
                onClick = { onClick() }
            )
            .padding(horizontal = 16.dp)
            .padding(vertical = 12.dp),
        style = CtTheme.typography.body18.copy(
            color = CtTheme.colors.onSecondaryButton,
            lineHeight = 24.sp
        )
    )
}

@Composable
fun SectionItemTwoLines(titleResId: Int, selectedOptionResId: Int, onClick: () -> Unit) {
    val title = stringResource(titleResId)
    val selectedOption = stringResource(selectedOptionResId)
    // Both resolved strings go in as format arguments, title first and then option, so the
    // resource's placeholders must expect that order.
    val contentDescription = stringResource(
        id = R.string.settings_accessibility_item_description,
        title,
        selectedOption
    )

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                onClick = { onClick() }
            )
            .padding(horizontal = 16.dp)
            .padding(vertical = 10.dp)
            .clearAndSetSemantics {
                this.contentDescription = contentDescription
                role = Role.Button
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = title,
            modifier = Modifier.fillMaxWidth(),
            style = CtTheme.typography.body18.copy(
                color = CtTheme.colors.onSecondaryButton,
                lineHeight = 24.sp
            )
        )
        Text(
            text = selectedOption,
            modifier = Modifier.fillMaxWidth(),
            style = CtTheme.typography.body14.copy(
                letterSpacing = 0.2.sp,
                lineHeight = 20.sp
            )
        )
    }
}

/**
 * This has the same layout as SectionItemTwoLines, but it shows a description line instead of a
 * selected value and uses a different accessibility format string.
 */
@Composable
fun SectionItemTwoLinesButton(titleResId: Int, descriptionResId: Int, onClick: () -> Unit) {
    val title = stringResource(titleResId)
    val description = stringResource(descriptionResId)
    // Format arguments are passed as title, then description.
    val contentDescription = stringResource(
        id = R.string.settings_accessibility_item_button,
        title,
        description
    )

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                onClick = { onClick() }
            )
            .padding(horizontal = 16.dp)
            .padding(vertical = 10.dp)
            .clearAndSetSemantics {
                this.contentDescription = contentDescription
                role = Role.Button
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = title,
            modifier = Modifier.fillMaxWidth(),
            style = CtTheme.typography.body18.copy(
                color = CtTheme.colors.onSecondaryButton,
                lineHeight = 24.sp
            )
        )
        // Only the title gets the onSecondaryButton color, while this line keeps the color of the
        // theme's body14 style.
        Text(
            text = description,
            modifier = Modifier.fillMaxWidth(),
            style = CtTheme.typography.body14.copy(
                letterSpacing = 0.2.sp,
                lineHeight = 20.sp
            )
        )
    }
}
