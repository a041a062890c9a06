/*
 * Supplies an AnalyticsService on demand. Each invoke resolves it from the Koin default scope of
 * the given component, passing the optional qualifier and parameter factory through unchanged.
 */
package cz.alvivel.ivysilani

import android.content.ComponentCallbacks
import cz.alvivel.ivysilani.shared.analytics.services.AnalyticsService
import org.koin.android.ext.android.getDefaultScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class MainActivityAnalyticsServiceInject(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> AnalyticsService {
    override fun invoke(): AnalyticsService = callbacks.getDefaultScope().get(AnalyticsService::class, qualifier, parameters)
}
