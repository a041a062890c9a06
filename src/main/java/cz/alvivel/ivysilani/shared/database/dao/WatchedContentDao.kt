package cz.alvivel.ivysilani.shared.database.dao

import androidx.room.Dao

/**
 * Access to the `watched_content` table. No part of the app reads or writes the table yet.
 */
@Dao
interface WatchedContentDao
