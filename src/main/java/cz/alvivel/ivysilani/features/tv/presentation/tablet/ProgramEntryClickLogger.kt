/*
 * Logs a program entry click together with the list index captured when this instance was built.
 */
package cz.alvivel.ivysilani.features.tv.presentation.tablet

import cz.alvivel.ivysilani.features.tv.domain.model.ProgramEntry

internal class ProgramEntryClickLogger(
    private val viewModel: TvProgramTabletViewModel,
    private val index: Int
) : (ProgramEntry) -> Unit {

    override fun invoke(entry: ProgramEntry) {
        viewModel.logGuideItemClickEvent(entry, index)
    }
}
