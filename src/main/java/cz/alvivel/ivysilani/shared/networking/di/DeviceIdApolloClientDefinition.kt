/*
 * Builds a second GraphQL client like the unqualified one, but with the interceptor registered
 * under the name device_id_interceptor.
 */
package cz.alvivel.ivysilani.shared.networking.di

import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.interceptor.ApolloInterceptor
import com.apollographql.apollo3.network.okHttpClient
import cz.alvivel.ivysilani.shared.networking.ServerUrlProvider
import kotlinx.coroutines.runBlocking
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object DeviceIdApolloClientDefinition : Function2<Scope, ParametersHolder, ApolloClient> {
  /**
   * Koin throws if no interceptor is bound under that exact name; the server URL is read once
   * through runBlocking, which blocks the resolving thread.
   */
  override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ApolloClient =
      ApolloClient.Builder()
          .serverUrl(runBlocking { scope.get<ServerUrlProvider>().graphqlServerUrlFormatted() })
          .enableAutoPersistedQueries(true)
          .addInterceptor(scope.get<ApolloInterceptor>(named("device_id_interceptor")))
          .okHttpClient(scope.get())
          .build()
}
