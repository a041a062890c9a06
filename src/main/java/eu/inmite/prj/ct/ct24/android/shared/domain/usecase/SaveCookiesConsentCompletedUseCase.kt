package eu.inmite.prj.ct.ct24.android.shared.domain.usecase

/**
 * Use case to save cookies consent completed state.
 */
interface SaveCookiesConsentCompletedUseCase {
    /**
     * Implementations record that the cookie consent flow was completed.
     */
    suspend operator fun invoke()
}
