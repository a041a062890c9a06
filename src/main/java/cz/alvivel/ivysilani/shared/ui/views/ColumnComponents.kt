/*
 * Draws two full-width status rows with the same padding of 16 dp on top and 8 dp below: a centred
 * progress spinner while content loads, and an error message with a refresh icon. Neither keeps
 * state; the error row passes taps straight to the caller's callback.
 */
package cz.alvivel.ivysilani.shared.ui.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.shared.ui.theme.CtTheme

@Composable
fun LoadingPlaceholder(modifier: Modifier = Modifier) {
    // The caller's modifier comes first, so its size or position rules apply before fillMaxWidth
    // and the padding.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = 16.dp, bottom = 8.dp)
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(24.dp).align(Alignment.Center),
            color = MaterialTheme.colors.onSurface,
        )
    }
}

@Composable
fun ErrorPlaceholder(
    text: String,
    onRefresh: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Because clickable comes before padding, the padded area also reacts to taps, and tapping
    // anywhere in the row calls onRefresh.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onRefresh)
            .padding(top = 16.dp, bottom = 8f.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = text,
            style = CtTheme.typography.caption14,
        )
        // A null contentDescription lets accessibility services skip the icon; the tint gives it
        // the spinner's onSurface colour.
        Image(
            painter = painterResource(R.drawable.ic_refresh),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 8f.dp)
                .size(20.dp),
            colorFilter = ColorFilter.tint(MaterialTheme.colors.onSurface),
        )
    }
}
