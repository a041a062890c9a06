package cz.alvivel.ivysilani.shared.domain.usecase.cookies

import kotlinx.coroutines.flow.Flow

/**
 * Use case to observe whether the cookie consent flow was completed.
 */
interface GetCookiesConsentCompletedUseCase {
    operator fun invoke(): Flow<Boolean>
}
