package cz.alvivel.ivysilani.shared.networking

interface ServerUrlProvider {
    /**
     * Suspending, so implementations may read stored settings before returning the base URL.
     */
    suspend fun getServerUrlBase(): String

    /**
     * The GraphQL endpoint for the Apollo clients: the base URL without surrounding blanks and
     * with exactly one trailing slash, whether the setting was typed with one or not.
     */
    suspend fun graphqlServerUrlFormatted(): String =
        getServerUrlBase().trim().trimEnd('/') + "/"
}
