/*
 * Builds a JSON Retrofit on the build-configured identity server URL, using the scope's Moshi and
 * OkHttp client.
 */
package cz.alvivel.ivysilani.shared.networking.di

import cz.alvivel.ivysilani.BuildConfig
import cz.alvivel.ivysilani.shared.networking.NullOnEmptyConverterFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

internal object OauthRetrofitDefinition : Function2<Scope, ParametersHolder, Retrofit> {
  /**
   * NullOnEmptyConverterFactory is added first, so Retrofit offers it each body type before Moshi;
   * the base URL must end in a slash or the build throws.
   */
  override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Retrofit =
      Retrofit.Builder()
          .baseUrl(BuildConfig.IDENTITY_SERVER_URL)
          .addConverterFactory(NullOnEmptyConverterFactory())
          .addConverterFactory(MoshiConverterFactory.create(scope.get()))
          .client(scope.get())
          .build()
}
