package cz.alvivel.ivysilani.shared.domain.usecase.cookies

/**
 * Use case to disable every cookie consent but the technical one, which stays always on.
 */
interface DeclineAllCookiesUseCase {
    suspend operator fun invoke()
}
