/*
 * Keeps the TV login screen state, starting from a TvLoginScreenState built with defaults, so the
 * login state is idle.
 */
package cz.alvivel.ivysilani.features.settings.presentation.tvlogin

import cz.alvivel.ivysilani.features.settings.presentation.tvlogin.model.TvLoginScreenState
import cz.alvivel.ivysilani.shared.core.presentation.BaseStateViewModel

class TvLoginViewModel : BaseStateViewModel<TvLoginScreenState>(TvLoginScreenState()) {

    private fun getUrl() {
    }

}
