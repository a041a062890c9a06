/*
 * Declares two flows, one reporting network availability changes and one reporting the connection
 * type, each using the nested enums.
 */
package cz.alvivel.ivysilani.shared.networking

import kotlinx.coroutines.flow.Flow

interface ConnectivityObserver {
    fun observeStatus(): Flow<NetworkStatus>
    fun observeType(): Flow<NetworkType>

    enum class NetworkStatus {
        Available, Unavailable, Losing, Lost
    }

    enum class NetworkType {
        Wifi, Data, Unknown
    }
}
