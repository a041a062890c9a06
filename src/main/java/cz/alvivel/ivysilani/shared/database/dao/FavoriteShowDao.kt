package cz.alvivel.ivysilani.shared.database.dao

import androidx.room.Dao

/**
 * Access to the `favorite_shows` table. No part of the app reads or writes the table yet.
 */
@Dao
interface FavoriteShowDao
