/*
 * Builds a JSON Retrofit on the build-configured PCM_SERVER_URL, converting like the identity
 * client but over a separately qualified OkHttp client.
 */
package cz.alvivel.ivysilani.shared.networking.di

import cz.alvivel.ivysilani.BuildConfig
import cz.alvivel.ivysilani.shared.networking.NullOnEmptyConverterFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

internal object PcmRetrofitDefinition : Function2<Scope, ParametersHolder, Retrofit> {
  /**
   * The pcm_client qualifier picks a different OkHttp binding than the unqualified one the other
   * Retrofits use; Koin throws if none is bound.
   */
  override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Retrofit =
      Retrofit.Builder()
          .baseUrl(BuildConfig.PCM_SERVER_URL)
          .addConverterFactory(NullOnEmptyConverterFactory())
          .addConverterFactory(MoshiConverterFactory.create(scope.get()))
          .client(scope.get(named("pcm_client")))
          .build()
}
