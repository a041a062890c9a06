/*
 * Saves progress by passing the WatchedContent unchanged to the repository's remote save, so its
 * result and exceptions pass straight through.
 */
package cz.alvivel.ivysilani.shared.watched.domain

import cz.alvivel.ivysilani.shared.watched.domain.model.WatchedContent

class SaveContentToWatchedUseCaseImpl(
        private val watchedContentRepository: WatchedContentRepository
) : SaveContentToWatchedUseCase {
    override suspend fun invoke(watchedContent: WatchedContent) = watchedContentRepository.saveProgressToRemote(watchedContent)
}
