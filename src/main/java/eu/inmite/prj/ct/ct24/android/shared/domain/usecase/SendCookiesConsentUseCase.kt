package eu.inmite.prj.ct.ct24.android.shared.domain.usecase

/**
 * Send cookies consent use case.
 */
interface SendCookiesConsentUseCase {
    /**
     * Sends the stored cookie consent choices to the server.
     */
    suspend operator fun invoke()
}
