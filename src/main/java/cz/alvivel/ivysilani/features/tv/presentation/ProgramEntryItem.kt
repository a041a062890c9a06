/*
 * Renders one program row: the entry at index, flagged as selected and as streaming now by
 * equality with the screen state's entries. An indented divider follows every row except the last.
 */
package cz.alvivel.ivysilani.features.tv.presentation

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cz.alvivel.ivysilani.features.tv.domain.model.ProgramEntry
import cz.alvivel.ivysilani.shared.ui.theme.CtTheme

@Composable
internal fun ProgramItem(
    program: List<ProgramEntry>,
    data: TvProgramScreenState.TvProgramData,
    viewModel: TvProgramViewModel,
    lazyListState: LazyListState,
    index: Int,
) {
    val items = program
    val programData = data
    val entry = items[index]
    val selected = entry == programData.selectedEntry
    val streamingNow = entry == programData.streamingNow
    TvProgramEntry(
        entry,
        index,
        selected,
        streamingNow,
        viewModel,
        Modifier
            .fillMaxWidth(),
        lazyListState
    )
    // This checks programData.program, not the program parameter, so both lists must match; with 5
    // entries, rows 0 to 3 get a divider.
    if (index < programData.program.lastIndex) {
        Divider(
            color = CtTheme.colors.divider,
            startIndent = 16.dp
        )
    }
}
