/*
 * Renders one questionary and reports it to analytics: a view event when it is shown, a closed
 * event when it is dismissed and a click-through event when its button is pressed. Visibility is a
 * local flag keyed by the questionary id. Dismissing therefore hides the banner immediately, while
 * viewModel.closeQuestionary records the dismissal. The close icon comes from
 * ComposableSingletonsQuestionaryView.
 */
package cz.alvivel.ivysilani.features.home.presentation

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cz.alvivel.ivysilani.shared.analytics.events.QuestionaryClickThroughEvent
import cz.alvivel.ivysilani.shared.analytics.events.QuestionaryClosedEvent
import cz.alvivel.ivysilani.shared.analytics.events.QuestionaryViewEvent
import cz.alvivel.ivysilani.shared.analytics.services.AnalyticsService
import cz.alvivel.ivysilani.shared.core.domain.model.QuestionaryModel
import cz.alvivel.ivysilani.shared.ui.theme.CtTheme
import cz.alvivel.ivysilani.shared.ui.views.DisclaimerButton

/**
 * The questionary banner of the home screen: title, message and a button that opens the
 * questionary's url in the browser. Closing it stores the hide flag and hides the banner at once.
 */
@Composable
internal fun QuestionaryView(
    data: QuestionaryModel,
    analytics: AnalyticsService,
    context: Context,
    viewModel: HomeViewModel,
) {
    // Keyed by data.id. A questionary with a different id starts visible again, while
    // recompositions with the same id keep it closed.
    var isClosed by remember(data.id) { mutableStateOf(false) }
    // The banner is animated out rather than removed abruptly. Its content leaves composition once
    // the exit animation ends.
    AnimatedVisibility(visible = !isClosed) {
        // Logs once per id while this content stays in composition. A new id, or the content
        // entering composition again, runs the effect again.
        LaunchedEffect(data.id) {
            analytics.logEvent(QuestionaryViewEvent(data))
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp)
                .background(shape = RoundedCornerShape(4.dp), color = CtTheme.colors.disclaimerSurface)
                .padding(16.dp)
        ) {
            Column(modifier = Modifier.fillMaxWidth()) {
                Row(modifier = Modifier.fillMaxWidth()) {
                    // weight(1f) gives the title the row's remaining width, which keeps the 24dp
                    // close button at the end.
                    Text(
                        text = data.title,
                        modifier = Modifier.weight(1f),
                        style = CtTheme.typography.header21.copy(color = CtTheme.colors.onSecondaryButton),
                    )
                    // Logs the event first, then persists the dismissal through the view model,
                    // then sets the local flag that starts the exit animation.
                    IconButton(
                        onClick = {
                            analytics.logEvent(QuestionaryClosedEvent(data))
                            viewModel.closeQuestionary(data)
                            isClosed = true
                        },
                        modifier = Modifier.size(24.dp),
                    ) {
                        ComposableSingletonsQuestionaryView.closeIcon()
                    }
                }
                Text(
                    text = data.message,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 4.dp),
                    style = CtTheme.typography.body16.copy(color = CtTheme.colors.disclaimerTextBody),
                )
                // The click-through is logged before the browser is opened. FLAG_ACTIVITY_NEW_TASK
                // is added because the Context passed in need not be an Activity.
                DisclaimerButton(
                    text = data.buttonText,
                    onClick = {
                        analytics.logEvent(QuestionaryClickThroughEvent(data))
                        context.startActivity(
                            Intent(Intent.ACTION_VIEW, Uri.parse(data.url))
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        )
                    },
                    modifier = Modifier.padding(top = 16.dp),
                )
            }
        }
    }
}
