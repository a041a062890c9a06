/*
 * Declares the Room database with one accessor per DAO for three tables, and replaces the
 * inherited clear so all three tables are emptied atomically and the file is then checkpointed and
 * compacted.
 */
package cz.alvivel.ivysilani.shared.database;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class CtDatabase extends RoomDatabase {
	public abstract cz.alvivel.ivysilani.shared.database.dao.FavoriteOldDao favoriteOldDao();
	public abstract cz.alvivel.ivysilani.shared.database.dao.FavoriteShowDao favoriteShowDao();
	public abstract cz.alvivel.ivysilani.shared.database.dao.WatchedContentDao watchedContentDao();

	/**
	 * Deletes the rows of every table in one transaction, then compacts the file.
	 */
	@Override
	public void clearAllTables() {
		assertNotMainThread();
		final SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
		try {
			beginTransaction();
			_db.execSQL("DELETE FROM `favorite_old`");
			_db.execSQL("DELETE FROM `favorite_shows`");
			_db.execSQL("DELETE FROM `watched_content`");
			setTransactionSuccessful();
		} finally {
			endTransaction();
			_db.query("PRAGMA wal_checkpoint(FULL)").close();
			// The checkpoint and VACUUM run even if a delete failed; VACUUM is skipped while a
			// caller's outer transaction is still open, since SQLite refuses to vacuum inside one.
			if (!_db.inTransaction()) {
				_db.execSQL("VACUUM");
			}
		}
	}
}
