/*
 * Supplies the GraphQL server base URL that is fixed at build time in BuildConfig.
 */
package cz.alvivel.ivysilani.shared.networking

import cz.alvivel.ivysilani.BuildConfig

class BuildConfigServerUrlProvider : ServerUrlProvider {
    override suspend fun getServerUrlBase() = BuildConfig.GRAPHQL_SERVER_URL
}
