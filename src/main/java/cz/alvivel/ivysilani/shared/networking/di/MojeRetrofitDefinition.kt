/*
 * Builds a string-only Retrofit whose base URL comes from the build configuration value MY_CT_WEB,
 * sharing the scope's OkHttp client.
 */
package cz.alvivel.ivysilani.shared.networking.di

import cz.alvivel.ivysilani.BuildConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory

internal object MojeRetrofitDefinition : Function2<Scope, ParametersHolder, Retrofit> {
  /**
   * Retrofit throws IllegalArgumentException at build time if that value lacks a trailing slash.
   */
  override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Retrofit =
      Retrofit.Builder()
          .baseUrl(BuildConfig.MY_CT_WEB)
          .addConverterFactory(ScalarsConverterFactory.create())
          .client(scope.get())
          .build()
}
