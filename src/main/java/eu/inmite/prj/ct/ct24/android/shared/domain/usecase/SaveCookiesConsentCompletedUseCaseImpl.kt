/*
 * Records that the cookies consent step is done by storing true in the cookies repository.
 */
package eu.inmite.prj.ct.ct24.android.shared.domain.usecase

import cz.alvivel.ivysilani.shared.data.CookiesRepository

class SaveCookiesConsentCompletedUseCaseImpl(
    private val cookiesRepository: CookiesRepository,
) : SaveCookiesConsentCompletedUseCase {
    override suspend fun invoke() {
        cookiesRepository.saveCookiesConsentCompleted(true)
    }
}
