/*
 * Provides a shared offline icon lambda. NoInternetErrorState passes it as the icon to
 * GeneralErrorStateContent, which calls it above the headline.
 */
package cz.alvivel.ivysilani.shared.core.presentation.error

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import cz.alvivel.ivysilani.R

/**
 * FillWidth at a 50 dp width scales the height to keep the aspect ratio. The onSurface tint
 * follows the theme, and the null description marks the image as decorative.
 */
internal val offlineIcon: @Composable () -> Unit =
    {
        Image(
            painter = painterResource(id = R.drawable.ic_connection_offline),
            contentDescription = null,
            modifier = Modifier.width(50.dp),
            contentScale = ContentScale.FillWidth,
            colorFilter = ColorFilter.tint(MaterialTheme.colors.onSurface),
        )
    }
