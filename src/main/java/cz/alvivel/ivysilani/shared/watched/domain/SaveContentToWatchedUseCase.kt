/*
 * Declares the suspendable entry point that stores one item's watched progress.
 */
package cz.alvivel.ivysilani.shared.watched.domain

import cz.alvivel.ivysilani.shared.watched.domain.model.WatchedContent

interface SaveContentToWatchedUseCase {
    suspend operator fun invoke(watchedContent: WatchedContent)
}
