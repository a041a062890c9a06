/*
 * Favorites migration progress event, named migration_favorites_progress, with done and remaining
 * counts.
 */
package cz.alvivel.ivysilani.features.my.domain.analytics

class FavoritesMigrationProgressEventParams(done: Int, remaining: Int) :
    MigrationProgressEventParams(
        name = "migration_favorites_progress",
        done = done,
        remaining = remaining,
    )
