/*
 * Watched migration progress event, named migration_unfinished_progress, with done and remaining
 * counts.
 */
package cz.alvivel.ivysilani.features.my.domain.analytics

class WatchedMigrationProgressEventParams(done: Int, remaining: Int) :
    MigrationProgressEventParams(
        name = "migration_unfinished_progress",
        done = done,
        remaining = remaining,
    )
