/*
 * Builds a Retrofit on the fixed XML service URL that handles bodies as plain strings and
 * primitives, not JSON.
 */
package cz.alvivel.ivysilani.shared.networking.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory

internal object IvysilaniScalarsRetrofitDefinition : Function2<Scope, ParametersHolder, Retrofit> {
  /**
   * Paths in interface annotations resolve relative to the trailing xml/ segment.
   */
  override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Retrofit =
      Retrofit.Builder()
          .baseUrl("https://api-services-xml.broadcaster.example/services/ivysilani/xml/")
          .addConverterFactory(ScalarsConverterFactory.create())
          .client(scope.get())
          .build()
}
