package cz.alvivel.ivysilani.shared.networking

interface ServerUrlProvider {
    /**
     * Suspending, so implementations may read stored settings before returning the base URL.
     */
    suspend fun getServerUrlBase(): String
}
