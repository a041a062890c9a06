package cz.alvivel.ivysilani.shared.core.domain

/**
 * Contract for a suspending action without arguments that bumps the launch count.
 */
interface IncreaseAppLaunchCounterUseCase {
    suspend operator fun invoke()
}
