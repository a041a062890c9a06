/*
 * Renders the registration screen from the view model's screen state stream. The top-level
 * composable collects that state and turns a loaded registration into navigation and errors into
 * dialogs. It draws a scaffold whose body is a lazy list of form items, with a dimming progress
 * overlay on top while a registration runs. The form sections read their inputs from the screen
 * state and send each change straight to a view model handler, so the checkbox and field values
 * shown here come from the state, not from local memory. The under-15 and agreement sections share
 * the checkbox row.
 */
package cz.alvivel.ivysilani.features.settings.presentation.registration

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.AlertDialog
import androidx.compose.material.Checkbox
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.features.settings.presentation.registration.model.RegistrationScreenState
import cz.alvivel.ivysilani.shared.analytics.services.AnalyticsService
import cz.alvivel.ivysilani.shared.core.data.State
import cz.alvivel.ivysilani.shared.core.presentation.CommonErrorAlertDialog
import cz.alvivel.ivysilani.shared.core.utils.WindowSize
import cz.alvivel.ivysilani.shared.ui.theme.CtTheme
import cz.alvivel.ivysilani.shared.ui.views.OutlinedTextField

/**
 * Registration form. A finished registration hands the code and the addresses to the navigation;
 * an already registered e-mail gets its own dialog, any other failure the common error alert.
 */
@Composable
fun RegistrationScreen(
    viewModel: RegistrationViewModel,
    navigation: RegistrationNavigation,
    windowSizeClass: WindowSize,
    analyticsService: AnalyticsService,
) {
    // This runs in the composable body, so it is applied again on each recomposition. darkIcons is
    // the inverse of the system dark theme, giving dark icons in light theme and light ones in
    // dark theme.
    rememberSystemUiController().setStatusBarColor(
        color = CtTheme.colors.statusBar,
        darkIcons = !isSystemInDarkTheme()
    )
    // Reading the collected value here makes this whole composable recompose on each new screen
    // state.
    val screenState = viewModel.screenStateStream.collectAsState().value
    val registrationState = screenState.registrationState

    // The code goes on once per finished registration, not on every recomposition.
    LaunchedEffect(registrationState) {
        // Only Loaded navigates, and a null payload gives an empty code through orEmpty instead of
        // failing. The e-mail and the under-15 flag are read from the view model at this moment.
        // The parent's e-mail goes along only when that flag is true; otherwise null is sent.
        if (registrationState is State.Loaded) {
            navigation.registrationSuccessful(
                code = registrationState.data?.code.orEmpty(),
                email = viewModel.email,
                parentMail = if (viewModel.under15) viewModel.parentEmail else null
            )
        }
    }

    // open is fixed to true, so the alert stays as long as the state is Error. A null error
    // message falls back to the generic unknown-error text.
    if (registrationState is State.Error) {
        CommonErrorAlertDialog(
            text = registrationState.error.message ?: stringResource(R.string.user_state_unknown_error),
            open = true
        )
    }

    // Only an Error from the user-exists check opens this dialog; other states of that check show
    // nothing.
    if (screenState.userExistsState is State.Error) {
        UserAlreadyExistsDialog(viewModel, navigation)
    }

    Scaffold(
        modifier = Modifier.fillMaxWidth(),
        topBar = {
            TopAppBar(
                title = { Text(text = stringResource(R.string.my_ct_registration_title), style = CtTheme.typography.toolbar) },
                modifier = StatusBarsPaddingModifier(Modifier),
                navigationIcon = { ToolbarBackIcon(navigation)() },
                backgroundColor = CtTheme.colors.topBar,
                elevation = 0.dp
            )
        },
        content = { paddingValues ->
            Box(modifier = Modifier.padding(paddingValues)) {
                // Drawn before the overlay in the same Box, so the overlay lies on top of the
                // form.
                RegistrationForm(viewModel, navigation, screenState, analyticsService)

                // The full-size surface at 60% opacity dims the whole form while the spinner sits
                // centred over it.
                if (registrationState.isLoading) {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(MaterialTheme.colors.surface.copy(alpha = 0.6f))
                    ) {
                        CircularProgressIndicator(
                            modifier = Modifier.align(Alignment.Center),
                            color = MaterialTheme.colors.onSurface
                        )
                    }
                }
            }
        }
    )
}

/**
 * One list item per field or section, in filling order. The list state is created here and handed
 * to the under-15 section, whose parent e-mail field passes it to its focus handler.
 */
@Composable
private fun RegistrationForm(
    viewModel: RegistrationViewModel,
    navigation: RegistrationNavigation,
    screenState: RegistrationScreenState,
    analyticsService: AnalyticsService,
) {
    val focusManager = LocalFocusManager.current
    val columnState = rememberLazyListState()

    // imePadding pads the list by the on-screen keyboard's height, so the lower items can still be
    // scrolled above it.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .imePadding()
            .padding(horizontal = 16.dp),
        state = columnState
    ) {
        item { FirstNameField(screenState, viewModel, focusManager) }
        item { LastNameField(screenState, viewModel, focusManager) }
        item { EmailField(screenState, viewModel, focusManager) }
        item { PasswordField(screenState, focusManager, viewModel) }
        // These factories return composable lambdas that take the item scope; calling them with
        // this draws them inside the item.
        item { PasswordTipsItem(navigation)(this) }
        item { SectionUnder15AgeItem(viewModel, screenState, columnState)(this) }
        item { SectionAgreementItem(viewModel, screenState, navigation)(this) }
        item { RegisterButtonItem(screenState, viewModel, analyticsService)(this) }
    }
}

/**
 * The under-15 checkbox; once checked, the parent's e-mail is asked for, as the account then needs
 * the parent's consent.
 */
@Composable
internal fun SectionUnder15Age(
    viewModel: RegistrationViewModel,
    screenState: RegistrationScreenState,
    columnState: LazyListState,
) {
    // The checkbox is controlled by inputs.under15, so a tap shows only after the view model
    // publishes the changed state.
    val inputs = screenState.registrationInputs
    Column(modifier = Modifier.fillMaxWidth()) {
        CheckboxRow(
            text = stringResource(R.string.my_ct_registration_under_15),
            checked = inputs.under15,
            onCheckedChange = viewModel::onUnder15Change
        )

        if (inputs.under15) {
            // Remembered only while this branch is composed; unchecking the box removes the branch
            // and cancels the scope.
            val coroutineScope = rememberCoroutineScope()
            Text(
                text = stringResource(R.string.my_ct_registration_parent_email_description),
                modifier = Modifier.padding(bottom = 8.dp),
                style = CtTheme.typography.body14
            )
            // Email keyboard layout; KeyboardActions() with no arguments attaches no action
            // handler here.
            OutlinedTextField(
                labelStringResId = R.string.my_ct_registration_parent_email_hint,
                value = inputs.parentEmail,
                onValueChange = ParentEmailChange(viewModel),
                error = inputs.parentEmailError,
                modifier = Modifier
                    .fillMaxWidth()
                    .onFocusChanged(FocusChangeHandler(coroutineScope, columnState)),
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                keyboardActions = KeyboardActions()
            )
        }
    }
}

/**
 * The required agreement with the account terms, a link to the account FAQ that explains them,
 * and the optional marketing agreement.
 */
@Composable
internal fun SectionAgreement(
    viewModel: RegistrationViewModel,
    screenState: RegistrationScreenState,
    navigation: RegistrationNavigation,
) {
    val inputs = screenState.registrationInputs
    Column(modifier = Modifier.fillMaxWidth()) {
        // The two agreements have separate flags and handlers, so either can be checked without
        // the other.
        CheckboxRow(
            text = stringResource(R.string.my_ct_registration_agreement),
            checked = inputs.agreement,
            onCheckedChange = viewModel::onAgreementChange
        )
        // Indented 36 dp from the column's start, below the agreement row.
        TextButton(
            onClick = { openFaq(navigation) },
            modifier = Modifier.padding(start = 36.dp)
        ) {
            Text(text = stringResource(R.string.my_ct_registration_agreement_faq_link))
        }
        CheckboxRow(
            text = stringResource(R.string.my_ct_registration_commercial_agreement),
            checked = inputs.commercialAgreement,
            onCheckedChange = viewModel::onCommercialAgreementChange
        )
    }
}

/**
 * Sending is offered whenever no registration is running; the inputs are checked on the tap, so
 * that each field shows its own error.
 */
internal fun isRegisterButtonEnabled(screenState: RegistrationScreenState): Boolean =
    !screenState.registrationState.isLoading

/**
 * The row keeps no state: checked comes from the caller, and each tap sends the new value to
 * onCheckedChange. Only the box reacts to taps; the label is not clickable.
 */
@Composable
private fun CheckboxRow(text: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Checkbox(checked = checked, onCheckedChange = onCheckedChange)
        Text(text = text, style = CtTheme.typography.body16)
    }
}

/**
 * The e-mail is registered already: the user can go to the forgotten password page or close the
 * dialog and change the address.
 */
@Composable
private fun UserAlreadyExistsDialog(viewModel: RegistrationViewModel, navigation: RegistrationNavigation) {
    // One handler serves both dismissal and OK, so tapping outside, pressing back and tapping OK
    // all act alike.
    val close = ClearUserAlreadyExistsClick(viewModel)
    AlertDialog(
        onDismissRequest = close,
        confirmButton = {
            TextButton(onClick = close) {
                Text(text = stringResource(R.string.general_ok))
            }
        },
        dismissButton = {
            TextButton(onClick = ExternalUrlClick(navigation)) {
                // The dismiss slot holds the forgotten password link rather than a cancel action.
                Text(text = stringResource(R.string.my_ct_registration_forgotten_password))
            }
        },
        title = {
            Text(
                text = stringResource(R.string.my_ct_registration_user_exists_title),
                style = CtTheme.typography.header18
            )
        },
        text = {
            Text(
                text = stringResource(R.string.my_ct_registration_user_exists_message),
                style = CtTheme.typography.body14
            )
        }
    )
}
