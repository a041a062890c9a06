/*
 * Supplies an OkHttpClient.Builder so implementations can vary how the HTTP client is configured.
 */
package cz.alvivel.ivysilani.shared.networking

import okhttp3.OkHttpClient

interface OkHttpClientBuilderVariantProvider {
    fun provide(): OkHttpClient.Builder
}
