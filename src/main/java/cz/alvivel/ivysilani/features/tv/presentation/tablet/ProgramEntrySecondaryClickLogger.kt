/*
 * Secondary-click logger that reports the same view model event, with the same captured index, as
 * ProgramEntryClickLogger.
 */
package cz.alvivel.ivysilani.features.tv.presentation.tablet

import cz.alvivel.ivysilani.features.tv.domain.model.ProgramEntry

internal class ProgramEntrySecondaryClickLogger(
    private val viewModel: TvProgramTabletViewModel,
    private val index: Int
) : (ProgramEntry) -> Unit {

    override fun invoke(entry: ProgramEntry) {
        viewModel.logGuideItemClickEvent(entry, index)
    }
}
