package cz.alvivel.ivysilani.shared.networking.di

import android.os.Build
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.interceptor.ApolloInterceptor
import com.facebook.flipper.android.AndroidFlipperClient
import com.facebook.flipper.plugins.network.FlipperOkhttpInterceptor
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import cz.alvivel.ivysilani.shared.networking.DeviceUuidFactory
import cz.alvivel.ivysilani.shared.networking.OkHttpClientBuilderVariantProvider
import cz.alvivel.ivysilani.shared.networking.ServerUrlProvider
import cz.alvivel.ivysilani.utils.TokenRefresher
import java.util.concurrent.TimeUnit
import okhttp3.ConnectionSpec.Companion.MODERN_TLS
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.dnsoverhttps.DnsOverHttps
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.converter.simplexml.SimpleXmlConverterFactory

/**
 * Each single is built once, on first lookup, so a null URL or an unknown qualifier fails then,
 * not at startup.
 */
val networkingModule = module {
    single<ServerUrlProvider> { ServerUrlProviderImpl() }
    single {
        ApolloClient.Builder()
            .serverUrl("https://gateway.example/graphql")
            .build()
    }
    // Koin tells this apart from the unqualified client only by its qualifier.
    single(named("device_id_apollo_client")) {
        ApolloClient.Builder()
            .serverUrl("https://deviceid.example/graphql")
            .build()
    }
    // The !! throws at first resolution if no backend URL is set. Retrofit also rejects a base URL
    // whose path does not end in "/".
    single(named("retrofit_json")) {
        Retrofit.Builder()
            .baseUrl(get<ServerUrlProvider>().getBackendUrl()!!)
            .client(get(named("auth")) as OkHttpClient)
            .addConverterFactory(MoshiConverterFactory.create(get()))
            .build()
    }
    single(named("retrofit_xml")) {
        Retrofit.Builder()
            .baseUrl(get<ServerUrlProvider>().getBackendUrl()!!)
            .client(get(named("auth")) as OkHttpClient)
            .addConverterFactory(SimpleXmlConverterFactory.create())
            .build()
    }
    single(named("retrofit_pcm")) {
        Retrofit.Builder()
            .baseUrl("https://pcm.example/")
            .client(get(named("pcm_client")) as OkHttpClient)
            .addConverterFactory(SimpleXmlConverterFactory.create())
            .build()
    }
    // This shares pcm_client, so PCM interceptors and AuthenticatedFlowAuthenticator apply to
    // identity calls too.
    single(named("retrofit_identity")) {
        Retrofit.Builder()
            .baseUrl("https://identity.example/")
            .client(get(named("pcm_client")) as OkHttpClient)
            .addConverterFactory(SimpleXmlConverterFactory.create())
            .build()
    }
    // The !! throws at first resolution if no activation URL is set.
    single(named("retrofit_activation")) {
        Retrofit.Builder()
            .baseUrl(get<ServerUrlProvider>().getIdentityActivationUrl()!!)
            .client(get(named("pcm_client")) as OkHttpClient)
            .addConverterFactory(SimpleXmlConverterFactory.create())
            .build()
    }

    // The reflection-based Kotlin adapter is the only factory, so every JSON type goes through it.
    single {
        Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()
    }

    single<OkHttpClientBuilderVariantProvider> { OkHttpClientBuilderVariantProviderImpl() }

    // The unqualified client has only the Flipper interceptor and the builder's own timeouts, with
    // no authenticator.
    single {
        get<OkHttpClientBuilderVariantProvider>().okHttpClientBuilder
            .addInterceptor(
                FlipperOkhttpInterceptor(get<AndroidFlipperClient>().pluginManager.getPlugin(IvyOkHttpFlipperPlugin.FLIPPER_PLUGIN_ID))
            )
            .build()
    }

    single<ApolloInterceptor> { ApolloFlipperInterceptor(get<AndroidFlipperClient>().pluginManager.getPlugin(IvyApolloFlipperPlugin.FLIPPER_PLUGIN_ID)) }

    single { TokenRefresher() }
    // This uses the separate device-id Apollo client, not the gateway one.
    single<ApolloInterceptor>(named("device_id_interceptor")) { DeviceIdInterceptor(get(named("device_id_apollo_client"))) }

    single { DeviceUuidFactory() }

    // Application interceptors run in the order added, GenericRequestParams before Flipper. The
    // network logger sees the request after both have changed it. TokenRefresher is asked for a
    // new request on auth challenges.
    single(named("auth")) {
        get<OkHttpClientBuilderVariantProvider>().okHttpClientBuilder
            .connectionSpecs(listOf(MODERN_TLS))
            .followRedirects(true)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .connectTimeout(20, TimeUnit.SECONDS)

            .addInterceptor(GenericRequestParamsInterceptor(get(), get()))
            .addNetworkInterceptor(
                HttpLoggingInterceptor().setLevel(
                    if (get<Settings>(named(MotionSettings.QUALIFIER))[MotionSettings.ISVERBOSELOGGINGALLOWED] == true)
                        HttpLoggingInterceptor.Level.BODY
                    else
                        HttpLoggingInterceptor.Level.NONE
                )
            )
            .addInterceptor(FlipperOkhttpInterceptor(get<AndroidFlipperClient>().pluginManager.getPlugin(IvyOkHttpFlipperPlugin.FLIPPER_PLUGIN_ID)))
            .authenticator(get<TokenRefresher>())
            .apply {
                // This applies only below API 21. Newer devices get no header-stripping
                // interceptor.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    // Strip hop-by-hop headers from responses
                    addNetworkInterceptor { chain ->
                        val response = chain.proceed(chain.request());
                        // The lambda's last expression is what the chain returns, so the stripped
                        // response replaces the original.
                        response.newBuilder()
                            .removeHeader("Connection")
                            .removeHeader("Keep-Alive")
                            .removeHeader("Proxy-Authenticate")
                            .removeHeader("Proxy-Authorization")
                            .removeHeader("TE")
                            .removeHeader("Trailers")
                            .removeHeader("Transfer-Encoding")
                            .removeHeader("Upgrade").build()

                    }
                }
            }
            .build()
    }

    // No write timeout is set here, so OkHttp's default applies. Logging uses BODY only when the
    // setting is exactly true, so null or false both mean NONE.
    single(named("pcm_client")) {
        get<OkHttpClientBuilderVariantProvider>().okHttpClientBuilder
            .connectionSpecs(listOf(MODERN_TLS))
            .followRedirects(true)
            .readTimeout(30, TimeUnit.SECONDS)
            .connectTimeout(20, TimeUnit.SECONDS)

            .addInterceptor(PcmRequestInterceptor(get(), get()))
            .addInterceptor(HybrisRequestInterceptor(get()))
            .addNetworkInterceptor(
                HttpLoggingInterceptor().setLevel(
                    if (get<Settings>(named(MotionSettings.QUALIFIER))[MotionSettings.ISVERBOSELOGGINGALLOWED] == true)
                        HttpLoggingInterceptor.Level.BODY
                    else
                        HttpLoggingInterceptor.Level.NONE
                )
            )
            .addInterceptor(FlipperOkhttpInterceptor(get<AndroidFlipperClient>().pluginManager.getPlugin(IvyPcmFlipperPlugin.FLIPPER_PLUGIN_ID)))
            .authenticator(AuthenticatedFlowAuthenticator(get()))
            .apply {
                // Only non-prod flavors resolve hosts through DNS over HTTPS. Prod keeps the
                // builder's resolver, and the DoH single is never created there.
                if (BuildConfig.FLAVOR != "prod") {
                    dns(get(named("pcm_dns_provider")))
                }
            }
            .build()
    }

    // This matches pcm_client but never installs DoH, whatever the flavor.
    single(named("pcm_client_non_production")) {
        get<OkHttpClientBuilderVariantProvider>().okHttpClientBuilder
            .connectionSpecs(listOf(MODERN_TLS))
            .followRedirects(true)
            .readTimeout(30, TimeUnit.SECONDS)
            .connectTimeout(20, TimeUnit.SECONDS)

            .addInterceptor(PcmRequestInterceptor(get(), get()))
            .addInterceptor(HybrisRequestInterceptor(get()))
            .addNetworkInterceptor(
                HttpLoggingInterceptor().setLevel(
                    if (get<Settings>(named(MotionSettings.QUALIFIER))[MotionSettings.ISVERBOSELOGGINGALLOWED] == true)
                        HttpLoggingInterceptor.Level.BODY
                    else
                        HttpLoggingInterceptor.Level.NONE
                )
            )
            .addInterceptor(FlipperOkhttpInterceptor(get<AndroidFlipperClient>().pluginManager.getPlugin(IvyPcmFlipperPlugin.FLIPPER_PLUGIN_ID)))
            .authenticator(AuthenticatedFlowAuthenticator(get()))
            .build()
    }

    // The lookup client is a plain builder without the PCM interceptors or authenticator. With
    // IPv6 off, only IPv4 addresses are returned.
    single(named("pcm_dns_provider")) {
        DnsOverHttps.Builder().client(
            get<OkHttpClientBuilderVariantProvider>().okHttpClientBuilder.build()
        )
            .url("https://mozilla.cloudflare-dns.com/dns-query".toHttpUrl())
            .includeIPv6(false)
            .build()
    }
}
