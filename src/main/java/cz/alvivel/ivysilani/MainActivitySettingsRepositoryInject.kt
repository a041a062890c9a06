/*
 * Supplies a SettingsRepository on demand. Each invoke resolves it from the Koin default scope of
 * the given component, handing over the optional qualifier and parameter factory unchanged.
 */
package cz.alvivel.ivysilani

import android.content.ComponentCallbacks
import cz.alvivel.ivysilani.features.settings.domain.SettingsRepository
import org.koin.android.ext.android.getDefaultScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class MainActivitySettingsRepositoryInject(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> SettingsRepository {
    override fun invoke(): SettingsRepository = callbacks.getDefaultScope().get(SettingsRepository::class, qualifier, parameters)
}
