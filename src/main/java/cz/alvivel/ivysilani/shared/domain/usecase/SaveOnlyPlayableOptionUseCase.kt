/*
 * Contract that stores the only-playable-episodes option from a Boolean.
 */
package cz.alvivel.ivysilani.shared.domain.usecase

interface SaveOnlyPlayableOptionUseCase {
    operator fun invoke(onlyPlayable: Boolean)
}
