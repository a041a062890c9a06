/*
 * Renders one channel as a TvChannelButton, selected when it equals the configuration's
 * selectedChannel, and sends its clicks to the view model's onTvChannelSelected.
 */
package cz.alvivel.ivysilani.features.tv.presentation

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cz.alvivel.ivysilani.features.tv.domain.model.TvChannel

@Composable
internal fun ChannelItem(
    channel: TvChannel,
    data: TvProgramScreenState.TvChannelsConfiguration,
    index: Int,
    viewModel: TvProgramViewModel
) {
    val tvChannel = channel
    val channelsConfig = data
    val selected = tvChannel == channelsConfig.selectedChannel
    // The index must be the channel's position in channelsConfig.channels.channels; with three
    // channels, only index 2 gets 0.dp end padding.
    TvChannelButton(
        channel = tvChannel,
        onClick = {
            viewModel.onTvChannelSelected(tvChannel)
        },
        // Spacing after every channel except the last one
        modifier = Modifier.padding(
            end = if (index < channelsConfig.channels.channels.lastIndex) 4.dp else 0.dp
        ),
        isSelected = selected
    )
}
