/*
 * Returns a new OkHttp client builder with default settings on each provide call.
 */
package cz.alvivel.ivysilani.shared.networking

import okhttp3.OkHttpClient

class DefaultOkHttpClientBuilderVariantProvider: OkHttpClientBuilderVariantProvider {
    override fun provide() = OkHttpClient.Builder()
}
