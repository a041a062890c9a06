package cz.alvivel.ivysilani.shared.networking.di

import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.interceptor.ApolloInterceptor
import com.squareup.moshi.Moshi
import cz.alvivel.ivysilani.shared.networking.AuthApolloInterceptor
import cz.alvivel.ivysilani.shared.networking.DefaultOkHttpClientBuilderVariantProvider
import cz.alvivel.ivysilani.shared.networking.DeviceIdApolloInterceptor
import cz.alvivel.ivysilani.shared.networking.DeviceUuidFactory
import cz.alvivel.ivysilani.shared.networking.NetworkingConstants
import cz.alvivel.ivysilani.shared.networking.OkHttpClientBuilderVariantProvider
import cz.alvivel.ivysilani.shared.networking.ServerUrlProvider
import cz.alvivel.ivysilani.shared.networking.TestingServerUrlProvider
import cz.alvivel.ivysilani.utils.TokenRefresher
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * Each single is built once, on first lookup, so a missing binding or an unknown qualifier fails
 * then, not at startup.
 */
val networkingModule = module {
    // The custom_server_url setting when one is stored, else BuildConfig.GRAPHQL_SERVER_URL.
    single<ServerUrlProvider> { TestingServerUrlProvider(get()) }

    single<OkHttpClientBuilderVariantProvider> { DefaultOkHttpClientBuilderVariantProvider() }
    single<OkHttpClient> { get<OkHttpClientBuilderVariantProvider>().provide().build() }
    single<OkHttpClient>(named("pcm_client")) { get<OkHttpClientBuilderVariantProvider>().provide().build() }

    single { DeviceUuidFactory(androidContext()) }
    single { TokenRefresher(get(), get()) }

    // The default client sends the user's tokens (or the device UUID when logged out); the
    // device-id client always sends the device UUID.
    single<ApolloInterceptor> { AuthApolloInterceptor(get(), get(), get()) }
    single<ApolloInterceptor>(named("device_id_interceptor")) { DeviceIdApolloInterceptor(get()) }
    single<ApolloClient>(definition = ApolloClientDefinition)
    single<ApolloClient>(named("device_id_apollo_client"), definition = DeviceIdApolloClientDefinition)

    single<Moshi>(definition = MoshiDefinition)

    // JSON playlist calls go by absolute URLs; the XML playlist calls post to the XML services and
    // read the body as text.
    single<Retrofit>(named(NetworkingConstants.RETROFIT_JSON), definition = IvysilaniRetrofitDefinition)
    single<Retrofit>(named(NetworkingConstants.RETROFIT_XML), definition = IvysilaniScalarsRetrofitDefinition)
    single<Retrofit>(named(NetworkingConstants.RETROFIT_PCM), definition = PcmRetrofitDefinition)
    single<Retrofit>(named(NetworkingConstants.RETROFIT_IDENTITY), definition = OauthRetrofitDefinition)
    // Activation links and the JWKS are fetched by absolute URLs, the JWKS body as text.
    single<Retrofit>(named(NetworkingConstants.RETROFIT_ACTIVATION), definition = MojeRetrofitDefinition)
}
