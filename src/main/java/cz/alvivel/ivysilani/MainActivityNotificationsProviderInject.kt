/*
 * Supplies a NotificationsProvider on demand. Each invoke looks it up in the Koin default scope of
 * the given component, forwarding the optional qualifier and parameter factory without change.
 */
package cz.alvivel.ivysilani

import android.content.ComponentCallbacks
import cz.alvivel.ivysilani.shared.notifications.NotificationsProvider
import org.koin.android.ext.android.getDefaultScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class MainActivityNotificationsProviderInject(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> NotificationsProvider {
    override fun invoke(): NotificationsProvider = callbacks.getDefaultScope().get(NotificationsProvider::class, qualifier, parameters)
}
