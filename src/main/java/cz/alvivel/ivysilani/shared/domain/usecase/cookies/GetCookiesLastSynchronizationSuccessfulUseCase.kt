package cz.alvivel.ivysilani.shared.domain.usecase.cookies

import kotlinx.coroutines.flow.Flow

/**
 * Use case to observe whether the last send of the consents to the server succeeded.
 */
interface GetCookiesLastSynchronizationSuccessfulUseCase {
    operator fun invoke(): Flow<Boolean>
}
