package cz.alvivel.ivysilani.shared.database;

import androidx.room.RoomDatabase;

/**
 * Room database with one DAO per table; CtDatabase_Impl supplies the schema, validation and the
 * DAO instances.
 */
public abstract class CtDatabase extends RoomDatabase {
	public abstract cz.alvivel.ivysilani.shared.database.dao.FavoriteOldDao favoriteOldDao();
	public abstract cz.alvivel.ivysilani.shared.database.dao.FavoriteShowDao favoriteShowDao();
	public abstract cz.alvivel.ivysilani.shared.database.dao.WatchedContentDao watchedContentDao();
}
