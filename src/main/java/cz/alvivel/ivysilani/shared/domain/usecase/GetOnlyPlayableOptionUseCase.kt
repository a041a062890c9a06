/*
 * Contract that reads the only-playable-episodes option as a Boolean.
 */
package cz.alvivel.ivysilani.shared.domain.usecase

interface GetOnlyPlayableOptionUseCase {
    operator fun invoke(): Boolean
}
