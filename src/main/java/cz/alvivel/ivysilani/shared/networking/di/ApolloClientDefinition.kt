/*
 * Builds the GraphQL client for Koin, with the server URL read once at build time, the unqualified
 * interceptor and the scope's OkHttp client.
 */
package cz.alvivel.ivysilani.shared.networking.di

import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.interceptor.ApolloInterceptor
import com.apollographql.apollo3.network.okHttpClient
import cz.alvivel.ivysilani.shared.networking.ServerUrlProvider
import kotlinx.coroutines.runBlocking
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ApolloClientDefinition : Function2<Scope, ParametersHolder, ApolloClient> {
  /**
   * runBlocking holds the resolving thread until the suspending URL lookup returns, so a later URL
   * change never reaches this client.
   */
  override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ApolloClient =
      ApolloClient.Builder()
          .serverUrl(runBlocking { scope.get<ServerUrlProvider>().graphqlServerUrlFormatted() })
          .enableAutoPersistedQueries(true)
          .addInterceptor(scope.get<ApolloInterceptor>())
          .okHttpClient(scope.get())
          .build()
}
