package cz.alvivel.ivysilani.shared.domain.usecase.cookies

import cz.alvivel.ivysilani.shared.domain.model.CookiesConsentState
import kotlinx.coroutines.flow.Flow

/**
 * Use case to observe the state of every cookie consent.
 */
interface GetAllCookiesConsentsUseCase {
    operator fun invoke(): Flow<List<CookiesConsentState>>
}
