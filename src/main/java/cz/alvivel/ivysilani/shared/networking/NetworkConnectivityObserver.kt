/*
 * Turns the system's default-network callbacks into two cold flows, one for connection status and
 * one for transport type. Both send from the callback thread with trySend and drop consecutive
 * repeats with distinctUntilChanged, so collectors only see changes.
 */
package cz.alvivel.ivysilani.shared.networking

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Watches the default network through [ConnectivityManager] callbacks. Each collection registers
 * its own callback and unregisters it when the collection ends.
 */
class NetworkConnectivityObserver(
    context: Context,
) : ConnectivityObserver {

    /**
     * Looked up once when the observer is built and shared by every collection of both flows.
     */
    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Each of the four callback events maps to one status; because distinctUntilChanged follows,
     * two Available events in a row reach a collector only once.
     */
    override fun observeStatus(): Flow<ConnectivityObserver.NetworkStatus> = callbackFlow {
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                // trySend does not suspend, so it can run on the callback thread; if the channel
                // cannot take the value, the value is dropped instead of blocking.
                trySend(ConnectivityObserver.NetworkStatus.Available)
            }

            override fun onLosing(network: Network, maxMsToLive: Int) {
                trySend(ConnectivityObserver.NetworkStatus.Losing)
            }

            override fun onLost(network: Network) {
                trySend(ConnectivityObserver.NetworkStatus.Lost)
            }

            override fun onUnavailable() {
                trySend(ConnectivityObserver.NetworkStatus.Unavailable)
            }
        }
        // Registration must come before awaitClose, which suspends until the collector cancels and
        // then unregisters this same callback object.
        connectivityManager.registerDefaultNetworkCallback(callback)
        awaitClose { connectivityManager.unregisterNetworkCallback(callback) }
    }.distinctUntilChanged()

    override fun observeType(): Flow<ConnectivityObserver.NetworkType> = callbackFlow {
        val callback = object : ConnectivityManager.NetworkCallback() {
            // Only capability changes are tracked, so nothing is sent until the system reports
            // capabilities for the default network, and losing the network sends no type.
            override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
                trySend(networkCapabilities.toNetworkType())
            }
        }
        connectivityManager.registerDefaultNetworkCallback(callback)
        awaitClose { connectivityManager.unregisterNetworkCallback(callback) }
    }.distinctUntilChanged()

    /**
     * Wi-Fi is checked first, so a network reporting both Wi-Fi and cellular transports maps to
     * Wifi; any other transport, such as Ethernet, maps to Unknown.
     */
    private fun NetworkCapabilities.toNetworkType(): ConnectivityObserver.NetworkType = when {
        hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> ConnectivityObserver.NetworkType.Wifi
        hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> ConnectivityObserver.NetworkType.Data
        else -> ConnectivityObserver.NetworkType.Unknown
    }
}
