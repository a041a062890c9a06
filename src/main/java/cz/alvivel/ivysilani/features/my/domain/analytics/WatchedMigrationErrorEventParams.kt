/*
 * Watched migration error event, reported under the error code migration_unfinished_fail.
 */
package cz.alvivel.ivysilani.features.my.domain.analytics

class WatchedMigrationErrorEventParams(error: String, remaining: Int) :
    MigrationErrorEventParams(
        code = "migration_unfinished_fail",
        error = error,
        remaining = remaining,
    )
