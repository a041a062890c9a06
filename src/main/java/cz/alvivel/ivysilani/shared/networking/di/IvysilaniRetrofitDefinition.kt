/*
 * Builds a Retrofit for the fixed XML service URL, converting bodies through
 * NullOnEmptyConverterFactory and then Moshi.
 */
package cz.alvivel.ivysilani.shared.networking.di

import cz.alvivel.ivysilani.shared.networking.NullOnEmptyConverterFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

internal object IvysilaniRetrofitDefinition : Function2<Scope, ParametersHolder, Retrofit> {
  /**
   * Retrofit asks converter factories in the order they were added, so Moshi only handles types
   * the first factory declines; relative paths resolve under the trailing xml/ segment.
   */
  override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Retrofit =
      Retrofit.Builder()
          .baseUrl("https://api-services-xml.broadcaster.example/services/ivysilani/xml/")
          .addConverterFactory(NullOnEmptyConverterFactory())
          .addConverterFactory(MoshiConverterFactory.create(scope.get()))
          .client(scope.get())
          .build()
}
