/*
 * Passes the id straight to CookiesRepository.getCookiesConsentById and returns that flow
 * unchanged, so the repository decides what an unknown id yields.
 */
package cz.alvivel.ivysilani.shared.domain.usecase.cookies

import cz.alvivel.ivysilani.shared.data.CookiesRepository
import cz.alvivel.ivysilani.shared.domain.model.CookiesConsentState
import kotlinx.coroutines.flow.Flow

class GetCookieConsentByIdUseCaseImpl(
    private val cookiesRepository: CookiesRepository,
) : GetCookieConsentByIdUseCase {
    override fun invoke(id: Int): Flow<CookiesConsentState> = cookiesRepository.getCookiesConsentById(id)
}
