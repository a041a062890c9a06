package cz.alvivel.ivysilani.features.tv.presentation

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cz.alvivel.ivysilani.features.tv.domain.model.ProgramEntry
import cz.alvivel.ivysilani.shared.ui.theme.CtTheme

/**
 * Renders the program entry at an index. Selection and the live marker are found by equality
 * against programData.
 */
class ProgramEntryItem(
    private val items: List<ProgramEntry>,
    private val programData: TvProgramScreenState.TvProgramData,
    private val viewModel: TvProgramViewModel,
    private val lazyListState: LazyListState
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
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
        // Dividers go only between entries, never after the last one. The bound comes from
        // programData.program, not items, so both lists must have the same length.
        if (index < programData.program.lastIndex) {
            Divider(
                color = CtTheme.colors.divider,
                startIndent = 16.dp
            )
        }
    }
}
