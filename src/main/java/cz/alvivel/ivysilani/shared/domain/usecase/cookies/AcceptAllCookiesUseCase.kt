package cz.alvivel.ivysilani.shared.domain.usecase.cookies

/**
 * Use case to enable every cookie consent.
 */
interface AcceptAllCookiesUseCase {
    suspend operator fun invoke()
}
