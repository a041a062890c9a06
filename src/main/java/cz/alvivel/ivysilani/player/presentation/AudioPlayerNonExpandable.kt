/*
 * Shows a compact, one-row audio player and ties it to the playback service.
 * AudioPlayerNonExpandable remembers one AudioServiceConnection and prepares playback on its
 * ExoPlayer when the playlist changes. The connection's onConnected callback prepares playback as
 * well, and the connection's onLifecycleDestroy runs once the player leaves the composition. Play
 * state flows from the MediaController through a listener into Compose state, which
 * LiveAudioPlayer turns into the play or pause icon, while its button calls the controller
 * directly. VodAudioPlayer builds a header, slider and timer layout from the same private button
 * and slider helpers.
 */
package cz.alvivel.ivysilani.player.presentation

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.session.MediaController
import cz.alvivel.ivysilani.player.R
import cz.alvivel.ivysilani.player.cast.CastButton
import cz.alvivel.ivysilani.player.domain.MediaType
import cz.alvivel.ivysilani.player.domain.PlaybackMetadata
import cz.alvivel.ivysilani.player.domain.PlayerConfig
import cz.alvivel.ivysilani.player.domain.PlayerPlaylist
import cz.alvivel.ivysilani.player.domain.preparePlayback
import cz.alvivel.ivysilani.player.events.TimeObserverDelegate
import cz.alvivel.ivysilani.player.presentation.model.AudioPlayerUiSettings
import cz.alvivel.ivysilani.player.service.AudioServiceConnection
import cz.alvivel.ivysilani.player.service.AudioServiceConnectionDelegate

/**
 * Holds all the stateful wiring for the compact player, so LiveAudioPlayer can stay a plain layout
 * that only gets values and callbacks. The connection is built once with the arguments of the
 * first composition. Later playlists reach the player only through the playlist-keyed effect
 * below, and a later controller only through the controller-keyed effect.
 */
@Composable
fun AudioPlayerNonExpandable(
    modifier: Modifier = Modifier,
    uiSettings: AudioPlayerUiSettings,
    playlist: PlayerPlaylist,
    mediaType: MediaType,
    viewModel: PlayerViewModel,
    playerConfig: PlayerConfig,
    audioPlayerNavigation: AudioPlayerNavigation,
    controller: MediaController?,
    metadata: PlaybackMetadata?,
) {
    val context = LocalContext.current
    // An empty object compiles only if every member of TimeObserverDelegate has a default body. A
    // new instance is created on every recomposition, but only the first one reaches the
    // connection, because rememberServiceConnection captures it inside remember.
    val nonExpandableDelegate = object : TimeObserverDelegate {}


    // Seeded from the first controller; the effect below re-reads it whenever the controller
    // changes, and its listener keeps it current.
    var isPlaying by remember { mutableStateOf(controller?.isPlaying ?: false) }

    // The connection outlives recompositions, so the effects below can share the same exoPlayer
    // and managers.
    val connection = rememberServiceConnection(
        context = context,
        playlist = playlist,
        mediaType = mediaType,
        viewModel = viewModel,
        audioPlayerNavigation = audioPlayerNavigation,
        playerConfig = playerConfig,
        delegate = nonExpandableDelegate,
    )

    // Runs on first composition and again whenever the playlist compares unequal to the previous
    // one. A new run cancels the old coroutine.
    LaunchedEffect(playlist) {
        // Uses the connection's own ExoPlayer and managers, so the playback prepared here and the
        // playback prepared in onConnected share the same player and managers.
        connection.exoPlayer.preparePlayback(
            applicationContext = context,
            initialPlaylist = playlist,
            playerConfig = playerConfig,
            viewModel = viewModel,
            castManager = connection.castManager,
            nielsenManager = connection.nielsenManager,
            analyticsManager = connection.analyticsManager,
            mediaType = mediaType,
        )
    }


    // Keyed on Unit, so the connection stays for as long as this player is in the composition.
    DisposableEffect(Unit) {
        onDispose {
            // Gives the connection its teardown when the player leaves the composition. Without
            // this, the service connection would stay bound after the UI is gone.
            connection.onLifecycleDestroy()
        }
    }

    // Keyed on the controller, so the listener moves to whichever controller later arrives.
    DisposableEffect(controller) {
        // Pushes each play or pause change into Compose state, which recomposes the icon in
        // LiveAudioPlayer.
        val listener = object : Player.Listener {
            override fun onIsPlayingChanged(playing: Boolean) {
                isPlaying = playing
            }
        }
        // With a null controller no listener is attached and the line below forces isPlaying to
        // false, so the button shows the play icon.
        controller?.addListener(listener)
        // Re-reads the state at attach time. A change that happened before the listener was added
        // would otherwise never reach isPlaying.
        isPlaying = controller?.isPlaying ?: false
        onDispose {
            // Removes the listener from the same controller it was added to, because this closure
            // captured that instance when the effect started.
            controller?.removeListener(listener)
        }
    }

    // The Box paints uiSettings.backgroundColor behind the row and applies the caller's modifier.
    Box(
        modifier = modifier.background(uiSettings.backgroundColor),
    ) {
        // Receives the isPlaying state rather than reading controller.isPlaying itself, because a
        // plain property read would not trigger recomposition.
        LiveAudioPlayer(
            uiSettings = uiSettings,
            controller = controller,
            metadata = metadata,
            isPlaying = isPlaying,
            navigation = audioPlayerNavigation,
            onCloseClick = audioPlayerNavigation::onPlayerClose,
        )
    }
}

/**
 * Lays out one row 80dp tall. The left part is weighted and holds play or pause plus the title.
 * The right part holds the cast and close buttons. Every action goes through the controller or the
 * passed callbacks.
 */
@Composable
fun LiveAudioPlayer(
    uiSettings: AudioPlayerUiSettings,
    controller: MediaController?,
    metadata: PlaybackMetadata?,
    isPlaying: Boolean,
    navigation: AudioPlayerNavigation,
    onCloseClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .testTag("audio_player_only")
            .height(80.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {

        // weight(1f) gives this part only the width left after the right-hand buttons are
        // measured, so a long title is cut off rather than pushing the buttons out of the row.
        Row(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon follows the isPlaying argument, but the click reads controller.isPlaying
            // live. A press therefore acts on the player's real state even if the icon is one
            // frame behind. With a null controller, a press does nothing.
            AudioPlayerPrimaryButton(
                iconResId = if (isPlaying) R.drawable.ic_pause else R.drawable.ic_play,
                contentDescription = "",
                onClick = {
                    if (controller?.isPlaying == true) {
                        // Smart cast: controller?.isPlaying == true can only hold when controller
                        // is non-null, so no safe call is needed here.
                        controller.pause()
                    } else {
                        controller?.play()
                    }
                },
                modifier = Modifier
                    .height(32.dp)
                    .width(48.dp),
                buttonColor = uiSettings.playButtonColor,
                iconColor = uiSettings.playButtonIconColor,
            )
            Spacer(Modifier.width(21.dp))
            // Shows an empty string while metadata is null. softWrap off with one line and an
            // ellipsis keeps the row at its fixed 80dp height.
            Text(
                text = metadata?.title ?: "",
                modifier = Modifier.testTag("audio_broadcast_title"),
                color = uiSettings.headerColor,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
                style = uiSettings.headerStyle,
            )
        }

        // fillMaxHeight with Top alignment pins the cast and close buttons to the top edge of the
        // 80dp row instead of centring them.
        Row(
            modifier = Modifier.fillMaxHeight(),
            verticalAlignment = Alignment.Top,
        ) {
            CastButton(
                color = uiSettings.secondaryButtonColor,
            )
            Spacer(Modifier.width(4.dp))
            AudioPlayerSecondaryButton(
                iconResId = R.drawable.ic_close,
                contentDescription = "Zavřít",
                onClick = onCloseClick,
                color = uiSettings.secondaryButtonColor,
            )
        }
    }
}

/**
 * Reads currentPosition and isPlaying from the controller only during composition and registers no
 * listener. The shown position and icon therefore change only when something else recomposes this
 * function.
 */
@Composable
fun VodAudioPlayer(
    uiSettings: AudioPlayerUiSettings,
    controller: MediaController?,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
    ) {

        Row( // Header
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp),
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = controller?.currentPosition.toString(),
                modifier = Modifier
                    .padding(top = 18.dp),
                color = uiSettings.headerColor,
                style = uiSettings.headerStyle,
            )

            // The weighted spacer takes all free width, pushing the two buttons to the end of the
            // header.
            Spacer(modifier = Modifier.weight(1f))

            AudioPlayerSecondaryButton(
                iconResId = R.drawable.ic_chromecast,
                contentDescription = "Cast",
                onClick = {},
                color = uiSettings.secondaryButtonColor,
            )
            Spacer(Modifier.width(4.dp))
            AudioPlayerSecondaryButton(
                iconResId = R.drawable.ic_close,
                contentDescription = "Zavřít",
                onClick = {},
                color = uiSettings.secondaryButtonColor,
            )
        }

        Row( // Player controls
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column {
                Spacer(Modifier.height(18.dp))
                // The icon is chosen from controller.isPlaying at composition time. The click
                // handler below checks the live value again before choosing pause or play.
                AudioPlayerPrimaryButton(
                    iconResId = if (controller?.isPlaying == true) R.drawable.ic_player_pause else R.drawable.ic_play,
                    contentDescription = "",
                    onClick = {
                        if (controller?.isPlaying == true) {
                            controller.pause()
                        } else {
                            controller?.play()
                        }
                    },
                    buttonColor = uiSettings.playButtonColor,
                    iconColor = uiSettings.playButtonIconColor,
                )
            }

            Spacer(Modifier.width(16.dp))

            Column(
                modifier = Modifier
                    .weight(1f),
            ) {
                // Slider from AudioPlayerExpandable
                AudioPlayerSlider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(0.dp),
                    value = 150f,
                    valueRange = 0f..1000f,
                    onValueChange = {},
                    primaryColor = uiSettings.trackMainColor,
                )
            }
        }

        Row( // Timer
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = "00:39",
                color = uiSettings.timerColor,
                style = uiSettings.timerStyle,
            )
            Text(
                text = "2:00:58",
                color = uiSettings.timerColor,
                style = uiSettings.timerStyle,
            )
        }
        Spacer(Modifier.height(23.dp))
    }
}

/**
 * Draws a tinted icon inside an IconButton. invisibleToUser needs the ExperimentalComposeUiApi
 * opt-in and hides the image node from accessibility services. Every instance carries the test tag
 * "close_audio_player", so in VodAudioPlayer the cast and close buttons share one tag.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun AudioPlayerSecondaryButton(
    @DrawableRes iconResId: Int,
    contentDescription: String?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    color: Color,
) {
    IconButton(
        onClick = onClick,
        modifier = modifier
            .testTag("close_audio_player"),
    ) {
        Image(
            painter = painterResource(iconResId),
            contentDescription = contentDescription,
            modifier = Modifier.semantics { invisibleToUser() },
            colorFilter = ColorFilter.tint(color),
        )
    }
}

/**
 * Draws a filled Material 3 Button with the theme's large shape and a 16dp tinted icon. The
 * caller's modifier sets the button size, for example 32 by 48dp in LiveAudioPlayer. Every
 * instance carries the test tag "play_audio_player".
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun AudioPlayerPrimaryButton(
    @DrawableRes iconResId: Int,
    contentDescription: String?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    buttonColor: Color,
    iconColor: Color,
) {
    // contentPadding is zero because the default horizontal padding of 24dp per side would use the
    // full 48dp width in LiveAudioPlayer, leaving no room for the 16dp icon.
    Button(
        onClick = onClick,
        modifier = modifier
            .testTag("play_audio_player"),
        shape = MaterialTheme.shapes.large,
        colors = ButtonDefaults.buttonColors(
            containerColor = buttonColor,
        ),
        contentPadding = PaddingValues(0.dp),
    ) {
        Image(
            painter = painterResource(iconResId),
            contentDescription = contentDescription,
            modifier = Modifier
                .size(16.dp)
                .semantics { invisibleToUser() },
            colorFilter = ColorFilter.tint(iconColor),
        )
    }
}

/**
 * Wraps the Material 3 Slider with one accent colour for the thumb, active track and ticks. The
 * inactive parts use white at 30% alpha. The thumb is 18dp with a 6dp circular shadow. The value
 * is fully controlled by the caller: the slider moves only when a new value is passed in.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun AudioPlayerSlider(
    modifier: Modifier = Modifier,
    value: Float,
    valueRange: ClosedFloatingPointRange<Float>,
    onValueChange: (Float) -> Unit,
    onValueChangeFinished: () -> Unit = {},
    primaryColor: Color,
) {
    // remember keeps one interaction source across recompositions, so the thumb's press and drag
    // state is not reset each frame.
    val interactionSource = remember { MutableInteractionSource() }

    // fillMaxWidth is applied after the caller's modifier, so the slider always spans its parent,
    // whatever width the caller asks for.
    Slider(
        value = value,
        onValueChange = {
            onValueChange(it)
        },
        modifier = modifier.fillMaxWidth(),
        onValueChangeFinished = onValueChangeFinished,
        colors = SliderDefaults.colors(
            thumbColor = primaryColor,
            activeTrackColor = primaryColor,
            activeTickColor = primaryColor,
            inactiveTrackColor = Color.White.copy(alpha = 0.3f),
            inactiveTickColor = Color.White.copy(alpha = 0.3f),
        ),
        thumb = {
            SliderDefaults.Thumb(
                interactionSource = interactionSource,
                modifier = Modifier.shadow(6.dp, CircleShape),
                colors = SliderDefaults.colors(
                    thumbColor = primaryColor,
                ),
                thumbSize = DpSize(18.dp, 18.dp),
            )
        },
        valueRange = valueRange,
    )
}

/**
 * remember has no keys, so the connection and its delegate capture the context, playlist and other
 * arguments of the first call and ignore any later values. onConnected prepares playback on the
 * service's player once it binds. onDisconnected closes the player, so losing the service also
 * removes this UI.
 */
@Composable
private fun rememberServiceConnection(
    context: Context,
    playlist: PlayerPlaylist,
    mediaType: MediaType,
    viewModel: PlayerViewModel,
    audioPlayerNavigation: AudioPlayerNavigation,
    modifier: Modifier = Modifier,
    playerConfig: PlayerConfig,
    delegate: TimeObserverDelegate,
): AudioServiceConnection {
    return remember {
        AudioServiceConnection(
            context = context,
            playlist = playlist,
            viewModel = viewModel,
            videoPlayerNavigation = audioPlayerNavigation,
            modifier = modifier,
            playerConfig = playerConfig,
            mediaType = mediaType,
            delegate = object : AudioServiceConnectionDelegate {
                override fun onConnected(connection: AudioServiceConnection, player: ExoPlayer) {
                    // Uses the playlist captured at creation, not the current one. Later playlists
                    // are handled by the LaunchedEffect in AudioPlayerNonExpandable.
                    player.preparePlayback(
                        applicationContext = context,
                        initialPlaylist = playlist,
                        playerConfig = playerConfig,
                        viewModel = viewModel,
                        castManager = connection.castManager,
                        nielsenManager = connection.nielsenManager,
                        analyticsManager = connection.analyticsManager,
                        mediaType = mediaType,
                    )
                }

                override fun onDisconnected(connection: AudioServiceConnection) {
                    // Treats a lost service as a close request and sends it to the same navigation
                    // callback as the close button.
                    audioPlayerNavigation.onPlayerClose()
                }
            },
            timeDelegate = delegate,
        )
    }
}
