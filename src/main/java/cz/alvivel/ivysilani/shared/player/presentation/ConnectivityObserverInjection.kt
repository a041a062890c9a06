/*
 * Lazily resolves a ConnectivityObserver from the Koin default scope of the given Android
 * component when called as a zero-argument function. The constructor only stores the component,
 * qualifier and parameter factory, and the lookup runs on each invoke.
 */
package cz.alvivel.ivysilani.shared.player.presentation

import android.content.ComponentCallbacks
import cz.alvivel.ivysilani.shared.networking.ConnectivityObserver
import org.koin.android.ext.android.getDefaultScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ConnectivityObserverInjection(callbacks: ComponentCallbacks, qualifier: Qualifier?, parameters: (() -> ParametersHolder)?) : Function0<ConnectivityObserver> {
    private val callbacks: ComponentCallbacks
    private val qualifier: Qualifier?
    private val parameters: (() -> ParametersHolder)?
    override operator fun invoke(): ConnectivityObserver {
        // The Java class is turned into a KClass so Koin matches the binding by type, and the
        // qualifier and parameters pass through unchanged.
        return callbacks.getDefaultScope().get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(ConnectivityObserver::class.java), qualifier, parameters)
    }

    init {
        this.callbacks = callbacks
        this.qualifier = qualifier
        this.parameters = parameters
    }
}
