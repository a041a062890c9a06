/*
 * Supplies a RatingHelper on demand. Each invoke resolves it from the component's Koin default
 * scope, with the optional qualifier and parameter factory passed through.
 */
package cz.alvivel.ivysilani

import android.content.ComponentCallbacks
import cz.alvivel.ivysilani.shared.core.utils.RatingHelper
import org.koin.android.ext.android.getDefaultScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class MainActivityRatingHelperInject(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> RatingHelper {
    override fun invoke(): RatingHelper = callbacks.getDefaultScope().get(RatingHelper::class, qualifier, parameters)
}
