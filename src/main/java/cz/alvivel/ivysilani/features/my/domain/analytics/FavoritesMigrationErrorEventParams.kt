/*
 * Favorites migration error event, reported under the error code migration_favorites_fail.
 */
package cz.alvivel.ivysilani.features.my.domain.analytics

class FavoritesMigrationErrorEventParams(error: String, remaining: Int) :
    MigrationErrorEventParams(
        code = "migration_favorites_fail",
        error = error,
        remaining = remaining,
    )
