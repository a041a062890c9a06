package cz.alvivel.ivysilani.shared.networking

import com.apollographql.apollo3.api.ApolloRequest
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.interceptor.ApolloInterceptor
import com.apollographql.apollo3.interceptor.ApolloInterceptorChain
import kotlinx.coroutines.flow.Flow

/**
 * Sends every request as the device, with its UUID as Basic credentials, whether a user is logged
 * in or not. The device-id Apollo client uses it to reach the data stored for the device.
 */
class DeviceIdApolloInterceptor(
    private val uuidFactory: DeviceUuidFactory,
) : ApolloInterceptor {

    override fun <D : Operation.Data> intercept(
        request: ApolloRequest<D>,
        chain: ApolloInterceptorChain
    ): Flow<ApolloResponse<D>> = chain.proceed(
        request.newBuilder()
            .addHttpHeader(AuthApolloInterceptor.Authorization, "Basic ${uuidFactory.deviceUuid.base64}")
            .build()
    )
}
