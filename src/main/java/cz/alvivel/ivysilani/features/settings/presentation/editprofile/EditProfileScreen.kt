/*
 * Draws the profile-editing screen in Compose and turns the view model's screen state into UI and
 * one-off side effects. EditProfileScreen collects the state flow, tints the status bar and shows
 * the delete-account dialog. It also reacts to the delete-email result and then hands off to
 * ScreenScaffold, which chooses between the list, a spinner and toasts based on the logout state.
 * List rows send clicks either to navigation callbacks or to view-model actions, and new state
 * published by the model recomposes everything here. Deleting an account takes two steps: a row
 * calls the model, and the dialog's confirm button calls it again to request deletion.
 */
package cz.alvivel.ivysilani.features.settings.presentation.editprofile

import android.widget.Toast
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.AlertDialog
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.insets.statusBarsPadding
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.features.settings.presentation.editprofile.model.EditProfileScreenState
import cz.alvivel.ivysilani.features.settings.presentation.sharedcomponents.SectionItemOneLine
import cz.alvivel.ivysilani.features.settings.presentation.sharedcomponents.SectionItemTwoLinesButton
import cz.alvivel.ivysilani.shared.analytics.events.DeleteAccountClickedEvent
import cz.alvivel.ivysilani.shared.analytics.events.DeleteAccountConfirmedEvent
import cz.alvivel.ivysilani.shared.analytics.services.AnalyticsService
import cz.alvivel.ivysilani.shared.core.data.State
import cz.alvivel.ivysilani.shared.core.utils.WindowSize
import cz.alvivel.ivysilani.shared.ui.theme.CtTheme
import cz.alvivel.ivysilani.shared.ui.views.ToolbarIcon

/**
 * Root of the screen; every emission of the state stream recomposes this function and passes the
 * same snapshot down to the dialog and the scaffold.
 */
@Composable
fun EditProfileScreen(
    viewModel: EditProfileViewModel,
    editProfileNavigation: EditProfileNavigation,
    windowSize: WindowSize,
    analyticsService: AnalyticsService,
) {
    val systemUiController = rememberSystemUiController()
    // Reading the value directly makes each new state value trigger recomposition of this whole
    // function.
    val screenState = viewModel.screenStateStream.collectAsState().value
    // Runs on every recomposition rather than inside an effect; icons are dark only when the
    // system theme is light, so they contrast with the bar colour.
    systemUiController.setStatusBarColor(
        color = CtTheme.colors.statusBar,
        darkIcons = !isSystemInDarkTheme()
    )

    // Composed whatever the loading state is; it draws nothing unless the state's dialog flag is
    // set.
    Dialogs(
        state = screenState,
        model = viewModel,
        navigation = editProfileNavigation,
        analyticsService = analyticsService
    )

    if (screenState.sendDeleteEmailState is State.Loaded) {
        // Keyed on the state object, so navigation fires once per new Loaded value, not on every
        // recomposition; if the state leaves Loaded, the effect leaves composition and does not
        // run again.
        LaunchedEffect(screenState.sendDeleteEmailState) {
            editProfileNavigation.onConfirmDeleteAccountClick()
        }
    }

    if (screenState.sendDeleteEmailState is State.Error) {
        // Context and string are resolved here because the effect block is not composable and
        // cannot call stringResource itself.
        val context = LocalContext.current
        val errorText = stringResource(id = R.string.my_ct_delete_account_error)
        // Keying on the Error value shows the toast once per distinct error, even though this
        // branch recomposes many times while the error is held.
        LaunchedEffect(screenState.sendDeleteEmailState) {
            Toast.makeText(
                context,
                errorText,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    ScreenScaffold(
        editProfileNavigation = editProfileNavigation,
        screenState = screenState,
        viewModel = viewModel,
        windowSize = windowSize,
        analyticsService = analyticsService,
    )
}

@Composable
fun ScreenScaffold(
    editProfileNavigation: EditProfileNavigation,
    screenState: EditProfileScreenState,
    viewModel: EditProfileViewModel,
    windowSize: WindowSize,
    analyticsService: AnalyticsService,
) {
    val scaffoldState = rememberScaffoldState()
    val focusManager = LocalFocusManager.current

    // Tapping anywhere on the scaffold clears focus; a null indication means the tap shows no
    // ripple.
    Scaffold(modifier = Modifier
        .fillMaxWidth()
        .clickable(indication = null, interactionSource = MutableInteractionSource()) {
            focusManager.clearFocus()
        },
        scaffoldState = scaffoldState,
        topBar = {
            TopAppBar(
                // hide the title
                title = { },
                modifier = Modifier.statusBarsPadding(),
                navigationIcon = {
                    ToolbarIcon(
                        iconResId = R.drawable.ic_arrow_left,
                        contentDescription = stringResource(id = R.string.general_back),
                        onClick = { editProfileNavigation.onNavigateBack() }
                    )
                },
                backgroundColor = CtTheme.colors.topBar,
                elevation = 0.dp
            )
        },
        content = { scaffoldPadding ->
            when (val logoutUserState = screenState.logoutUserState) {
                is State.Error -> {
                    val context = LocalContext.current
                    val errorText = stringResource(id = R.string.my_ct_edit_profile_logout_error)
                    LaunchedEffect(logoutUserState) {
                        Toast.makeText(
                            /* context = */ context,
                            /* text = */ errorText,
                            /* duration = */ Toast.LENGTH_SHORT
                        ).show()
                    }
                    ScreenContent(
                        navigation = editProfileNavigation,
                        state = screenState,
                        model = viewModel,
                        service = analyticsService,
                    )
                }
                is State.Loading -> Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(MaterialTheme.colors.surface)
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.align(Alignment.Center),
                        color = MaterialTheme.colors.onSurface
                    )
                }
                is State.Loaded -> {
                    val context = LocalContext.current
                    val successText = stringResource(id = R.string.my_ct_edit_profile_logout_success)
                    LaunchedEffect(logoutUserState) {
                        Toast.makeText(
                            /* context = */ context,
                            /* text = */ successText,
                            /* duration = */ Toast.LENGTH_SHORT
                        ).show()
                        // Called after show() has queued the toast with the captured context, so
                        // the message is not tied to this screen staying on top.
                        editProfileNavigation.onNavigateBack()
                    }
                }
                else -> ScreenContent(
                    navigation = editProfileNavigation,
                    state = screenState,
                    model = viewModel,
                    service = analyticsService,
                )
            }
        }
    )
}

@Composable
private fun ScreenContent(
    navigation: EditProfileNavigation,
    state: EditProfileScreenState,
    model: EditProfileViewModel,
    service: AnalyticsService,
) {
    // Rows appear in a fixed order: name, password, TV login, logout, delete account.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = 0.dp)
    ) {
        item {
            // Method references pass navigation straight through; these rows do not touch the view
            // model.
            SectionItemOneLine(
                titleResId = R.string.my_ct_edit_profile_change_name_action,
                onClick = navigation::onEditNameClick
            )
        }

        item {
            SectionItemOneLine(
                titleResId = R.string.my_ct_edit_profile_change_password,
                onClick = navigation::onChangePasswordClick
            )
        }

        item {
            SectionItemTwoLinesButton(
                titleResId = R.string.my_ct_edit_profile_tv_login,
                descriptionResId = R.string.my_ct_edit_profile_tv_login_description,
                onClick = navigation::onTvLoginClick
            )
        }

        item {
            // Logout goes through the model; its result comes back as logoutUserState and is
            // handled by ScreenScaffold.
            SectionItemOneLine(
                titleResId = R.string.my_ct_edit_profile_logout,
                onClick = { model.logout() }
            )
        }

        item {
            // The model call runs before the analytics event; the dialog appears only when a later
            // state has deleteAccountDialogOpen set.
            SectionItemTwoLinesButtonWithColor(
                titleResId = R.string.my_ct_edit_profile_section_delete_account,
                descriptionResId = R.string.my_ct_edit_profile_delete_account_description,
                onClick = {
                    model.onDeleteAccountClick()
                    service.logEvent(event = DeleteAccountClickedEvent())
                }
            )
        }
    }
}

/**
 * Two-line row whose title uses the theme's primary colour; the whole row is one button for
 * accessibility.
 */
@Composable
fun SectionItemTwoLinesButtonWithColor(
    @StringRes titleResId: Int,
    @StringRes descriptionResId: Int,
    onClick: () -> Unit
) {
    val title = stringResource(titleResId)
    val description = stringResource(descriptionResId)

    // Title and description are the format arguments of one accessibility string, so a screen
    // reader hears both in a single phrase.
    val semanticsDescription = stringResource(
        id = R.string.settings_accessibility_item_button,
        /* formatArgs = */ title,
        description
    )

    // clickable comes before padding, so the padded area is also tappable; clearAndSetSemantics
    // removes the child texts' own semantics, leaving only the combined description and the Button
    // role.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp)
            .padding(vertical = 10.dp)
            .clearAndSetSemantics {
                contentDescription = semanticsDescription
                role = Role.Button
            }
    ) {
        // The title style copies body18 with only the colour and line height changed.
        Text(
            text = title,
            style = CtTheme.typography.body18.copy(
                color = MaterialTheme.colors.primary,
                lineHeight = 24.sp
            ),
            modifier = Modifier.fillMaxWidth()
        )

        // The description keeps the typography's colour and changes only spacing and line height.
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

/**
 * Modal confirmation for deleting the account, driven only by the state flag.
 */
@Composable
private fun Dialogs(
    state: EditProfileScreenState,
    model: EditProfileViewModel,
    navigation: EditProfileNavigation,
    analyticsService: AnalyticsService,
) {
    // Both an outside tap or back press (onDismissRequest) and the cancel button call
    // onDeleteAccountCanceled, so every way out of the dialog goes through the model.
    if (state.deleteAccountDialogOpen) {
        AlertDialog(
            onDismissRequest = {
                model.onDeleteAccountCanceled()
            },
            confirmButton = {
                TextButton(
                    onClick = {
                        model.deleteAccountConfirmationClick()
                        analyticsService.logEvent(DeleteAccountConfirmedEvent())
                    }
                ) {
                    // The confirm label uses the error colour to mark the action as destructive,
                    // while cancel uses the primary colour.
                    Text(
                        style = CtTheme.typography.body16.copy(color = MaterialTheme.colors.error),
                        text = stringResource(id = R.string.my_ct_edit_profile_delete_account_confirm)
                    )
                }
            },
            dismissButton = {
                TextButton(
                    onClick = {
                        model.onDeleteAccountCanceled()
                    }
                ) {
                    Text(
                        style = CtTheme.typography.body16.copy(color = MaterialTheme.colors.primary),
                        text = stringResource(id = R.string.dialog_cancel)
                    )
                }
            },
            title = {
                Text(
                    style = CtTheme.typography.header18,
                    text = stringResource(id = R.string.my_ct_edit_profile_delete_account_dialog_title)
                )
            },
            text = {
                Text(
                    style = CtTheme.typography.body16,
                    text = stringResource(id = R.string.my_ct_edit_profile_delete_account_dialog_body)
                )
            }
        )
    }
}
