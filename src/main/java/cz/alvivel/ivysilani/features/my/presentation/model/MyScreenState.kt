/*
 * Screen state: paging streams for favorite shows and watched content (null until set), edit and
 * migration flags, loading and removal states, and the ids currently being removed.
 */
package cz.alvivel.ivysilani.features.my.presentation.model

import androidx.paging.PagingData

import cz.alvivel.ivysilani.shared.core.data.State
import cz.alvivel.ivysilani.shared.favorites.domain.model.FavoriteShow
import cz.alvivel.ivysilani.shared.watched.domain.model.WatchedContent

import kotlinx.coroutines.flow.Flow

/**
 * showsBeingRemoved is a mutable list, so copy() shares the same list between states unless a new
 * one is passed.
 */
data class MyScreenState(
    val favoriteShowsStream: Flow<PagingData<FavoriteShow>>? = null,
    val watchedContentStream: Flow<PagingData<WatchedContent>>? = null,
    val isEditModeActive: Boolean = false,
    val isFavoriteMigrationInProgress: Boolean = false,
    val isWatchedContentMigrationInProgress: Boolean = false,
    val loadingDataState: State<Boolean> = State.Idle,
    val showsBeingRemoved: MutableList<String> = mutableListOf(),
    val showRemovalStatus: State<Boolean> = State.Idle
)
