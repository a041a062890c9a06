/*
 * Supplies a UserTokenRepository on demand. Each invoke resolves it from the Koin default scope of
 * the given component, handing over the optional qualifier and parameter factory unchanged.
 */
package cz.alvivel.ivysilani

import android.content.ComponentCallbacks
import cz.alvivel.ivysilani.features.settings.domain.UserTokenRepository
import org.koin.android.ext.android.getDefaultScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class MainActivityUserTokenRepositoryInject(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> UserTokenRepository {
    override fun invoke(): UserTokenRepository = callbacks.getDefaultScope().get(UserTokenRepository::class, qualifier, parameters)
}
