/*
 * Supplies the concrete database behind CtDatabase: createOpenHelper hands a delegate to Room's
 * open helper, which uses it to create the three tables, drop them on destructive migration,
 * notify registered callbacks and verify on open that the on-disk schema matches the expected
 * columns. The identity hash written into room_master_table at creation is the one passed along
 * with the delegate, so Room can compare them on later opens. createInvalidationTracker names the
 * same three tables for change observation. DAO implementations are built lazily and cached in
 * volatile fields, each created at most once per database instance under a lock on this.
 */
package cz.alvivel.ivysilani.shared.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CtDatabase_Impl extends CtDatabase {
	/**
	 * Lazily filled caches for the DAO accessors below; volatile makes the unlocked first read in
	 * each accessor see a fully constructed instance.
	 */
	public volatile cz.alvivel.ivysilani.shared.database.dao.FavoriteOldDao _favoriteOldDao;
	public volatile cz.alvivel.ivysilani.shared.database.dao.FavoriteShowDao _favoriteShowDao;
	public volatile cz.alvivel.ivysilani.shared.database.dao.WatchedContentDao _watchedContentDao;

	public SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
		// Schema version 2; the delegate's methods are called by RoomOpenHelper during create,
		// open and migration.
		final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
			public void createAllTables(final SupportSQLiteDatabase _db) {
				// Each CREATE statement must agree column by column with the TableInfo built in
				// onValidateSchema, or validation fails on the next open.
				_db.execSQL("CREATE TABLE IF NOT EXISTS `favorite_old` (`id` INTEGER NOT NULL, `episodeId` TEXT NOT NULL, PRIMARY KEY(`id`))");
				_db.execSQL("CREATE TABLE IF NOT EXISTS `favorite_shows` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `imageUrl` TEXT, `genres` TEXT NOT NULL, `dateAdded` INTEGER NOT NULL, PRIMARY KEY(`id`))");
				_db.execSQL("CREATE TABLE IF NOT EXISTS `watched_content` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `showId` TEXT NOT NULL, `showTitle` TEXT, `description` TEXT, `duration` INTEGER, `imageUrl` TEXT, `isPlayable` INTEGER NOT NULL, `isEpisode` INTEGER NOT NULL, `playlistEntryId` TEXT NOT NULL, `watchedPosition` INTEGER NOT NULL, `dateAdded` INTEGER NOT NULL, PRIMARY KEY(`id`))");
				// A single row keyed 42 holds the identity hash; INSERT OR REPLACE keeps it to one
				// row, and the value must equal the first hash passed to RoomOpenHelper below.
				_db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
				_db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '87239f60a137dcac6f88945ac09d254f')");
			}

			// Used for destructive migration: drops only the three entity tables, then lets each
			// registered callback react; a null callback list is skipped.
			public void dropAllTables(final SupportSQLiteDatabase _db) {
				_db.execSQL("DROP TABLE IF EXISTS `favorite_old`");
				_db.execSQL("DROP TABLE IF EXISTS `favorite_shows`");
				_db.execSQL("DROP TABLE IF EXISTS `watched_content`");
				if (CtDatabase_Impl.this.mCallbacks != null) {
					for (int _i = 0, _size = CtDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
						((RoomDatabase.Callback) CtDatabase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(_db);
					}
				}
			}

			// Only forwards creation to callbacks; the tables themselves come from
			// createAllTables.
			public void onCreate(final SupportSQLiteDatabase _db) {
				if (CtDatabase_Impl.this.mCallbacks != null) {
					for (int _i = 0, _size = CtDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
						((RoomDatabase.Callback) CtDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
					}
				}
			}

			// mDatabase is set and the invalidation tracker initialised before user callbacks run,
			// so a callback that queries through Room sees a ready database.
			public void onOpen(final SupportSQLiteDatabase _db) {
				CtDatabase_Impl.this.mDatabase = _db;
				CtDatabase_Impl.this.internalInitInvalidationTracker(_db);
				if (CtDatabase_Impl.this.mCallbacks != null) {
					for (int _i = 0, _size = CtDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
						((RoomDatabase.Callback) CtDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
					}
				}
			}

			public void onPostMigrate(final SupportSQLiteDatabase _db) {
			}

			// Removes Room's FTS content-sync triggers before any migration step runs.
			public void onPreMigrate(final SupportSQLiteDatabase _db) {
				DBUtil.dropFtsSyncTriggers(_db);
			}

			// Builds the expected shape of each table and compares it with what TableInfo.read
			// finds on disk; tables are checked in order and the first mismatch returns a failure
			// naming the entity class with both descriptions, otherwise success.
			public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase _db) {
				final HashMap<String, TableInfo.Column> _columnsFavoriteOld = new HashMap<String, TableInfo.Column>(2);
				// Column arguments: name, declared type, not-null flag, and position in the
				// primary key, where 1 marks the single key column and 0 a non-key column.
				_columnsFavoriteOld.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
				_columnsFavoriteOld.put("episodeId", new TableInfo.Column("episodeId", "TEXT", true, 0, null, 1));
				// Empty sets mean the expected table declares no foreign keys and no indices.
				final HashSet<TableInfo.ForeignKey> _foreignKeysFavoriteOld = new HashSet<TableInfo.ForeignKey>(0);
				final HashSet<TableInfo.Index> _indicesFavoriteOld = new HashSet<TableInfo.Index>(0);
				final TableInfo _infoFavoriteOld = new TableInfo("favorite_old", _columnsFavoriteOld, _foreignKeysFavoriteOld, _indicesFavoriteOld);
				final TableInfo _existingFavoriteOld = TableInfo.read(_db, "favorite_old");
				if (!_infoFavoriteOld.equals(_existingFavoriteOld)) {
					return new RoomOpenHelper.ValidationResult(false, "favorite_old(cz.alvivel.ivysilani.shared.database.entity.DbFavoriteOld).\n Expected:\n" + _infoFavoriteOld + "\n Found:\n" + _existingFavoriteOld);
				}
				final HashMap<String, TableInfo.Column> _columnsFavoriteShows = new HashMap<String, TableInfo.Column>(5);
				_columnsFavoriteShows.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
				_columnsFavoriteShows.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
				// imageUrl is the only nullable column here, matching its lack of NOT NULL in the
				// CREATE statement above.
				_columnsFavoriteShows.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, 1));
				_columnsFavoriteShows.put("genres", new TableInfo.Column("genres", "TEXT", true, 0, null, 1));
				_columnsFavoriteShows.put("dateAdded", new TableInfo.Column("dateAdded", "INTEGER", true, 0, null, 1));
				final HashSet<TableInfo.ForeignKey> _foreignKeysFavoriteShows = new HashSet<TableInfo.ForeignKey>(0);
				final HashSet<TableInfo.Index> _indicesFavoriteShows = new HashSet<TableInfo.Index>(0);
				final TableInfo _infoFavoriteShows = new TableInfo("favorite_shows", _columnsFavoriteShows, _foreignKeysFavoriteShows, _indicesFavoriteShows);
				final TableInfo _existingFavoriteShows = TableInfo.read(_db, "favorite_shows");
				if (!_infoFavoriteShows.equals(_existingFavoriteShows)) {
					return new RoomOpenHelper.ValidationResult(false, "favorite_shows(cz.alvivel.ivysilani.shared.database.entity.DbFavoriteShow).\n Expected:\n" + _infoFavoriteShows + "\n Found:\n" + _existingFavoriteShows);
				}
				final HashMap<String, TableInfo.Column> _columnsWatchedContent = new HashMap<String, TableInfo.Column>(12);
				_columnsWatchedContent.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
				_columnsWatchedContent.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
				_columnsWatchedContent.put("showId", new TableInfo.Column("showId", "TEXT", true, 0, null, 1));
				// showTitle, description, duration and imageUrl are the nullable columns, again
				// mirroring the CREATE statement.
				_columnsWatchedContent.put("showTitle", new TableInfo.Column("showTitle", "TEXT", false, 0, null, 1));
				_columnsWatchedContent.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
				_columnsWatchedContent.put("duration", new TableInfo.Column("duration", "INTEGER", false, 0, null, 1));
				_columnsWatchedContent.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, 1));
				_columnsWatchedContent.put("isPlayable", new TableInfo.Column("isPlayable", "INTEGER", true, 0, null, 1));
				_columnsWatchedContent.put("isEpisode", new TableInfo.Column("isEpisode", "INTEGER", true, 0, null, 1));
				_columnsWatchedContent.put("playlistEntryId", new TableInfo.Column("playlistEntryId", "TEXT", true, 0, null, 1));
				_columnsWatchedContent.put("watchedPosition", new TableInfo.Column("watchedPosition", "INTEGER", true, 0, null, 1));
				_columnsWatchedContent.put("dateAdded", new TableInfo.Column("dateAdded", "INTEGER", true, 0, null, 1));
				final HashSet<TableInfo.ForeignKey> _foreignKeysWatchedContent = new HashSet<TableInfo.ForeignKey>(0);
				final HashSet<TableInfo.Index> _indicesWatchedContent = new HashSet<TableInfo.Index>(0);
				final TableInfo _infoWatchedContent = new TableInfo("watched_content", _columnsWatchedContent, _foreignKeysWatchedContent, _indicesWatchedContent);
				final TableInfo _existingWatchedContent = TableInfo.read(_db, "watched_content");
				if (!_infoWatchedContent.equals(_existingWatchedContent)) {
					return new RoomOpenHelper.ValidationResult(false, "watched_content(cz.alvivel.ivysilani.shared.database.entity.DbWatchedContent).\n Expected:\n" + _infoWatchedContent + "\n Found:\n" + _existingWatchedContent);
				}
				return new RoomOpenHelper.ValidationResult(true, null);
			}
		}, "87239f60a137dcac6f88945ac09d254f", "24723072f161b72e08ac29dcc4ef6622");
		// The SQLite helper opens the file named in the configuration and routes create, upgrade
		// and open through _openCallback, so the delegate above governs schema handling.
		final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
		// The concrete SQLite implementation comes from the configuration's factory, not from this
		// class.
		final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
		return _helper;
	}

	/**
	 * Observed table names must match the CREATE statements; both maps are empty because the
	 * schema has no FTS shadow tables and no views.
	 */
	public InvalidationTracker createInvalidationTracker() {
		final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
		final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
		return new InvalidationTracker(this, _shadowTablesMap, _viewTables, new String[] { "favorite_old","favorite_shows","watched_content" });
	}

	/**
	 * Double-checked locking: the unlocked read serves the common cached case, and the second null
	 * check inside the lock stops two threads that both saw null from creating two instances.
	 */
	public cz.alvivel.ivysilani.shared.database.dao.FavoriteOldDao favoriteOldDao() {
		if (this._favoriteOldDao != null) {
			return this._favoriteOldDao;
		} else {
			synchronized(this) {
				if(this._favoriteOldDao == null) {
					this._favoriteOldDao = new cz.alvivel.ivysilani.shared.database.dao.FavoriteOldDaoImpl(this);
				}
				return this._favoriteOldDao;
			}
		}
	}

	/**
	 * Same lazy, locked creation as favoriteOldDao.
	 */
	public cz.alvivel.ivysilani.shared.database.dao.FavoriteShowDao favoriteShowDao() {
		if (this._favoriteShowDao != null) {
			return this._favoriteShowDao;
		} else {
			synchronized(this) {
				if(this._favoriteShowDao == null) {
					this._favoriteShowDao = new cz.alvivel.ivysilani.shared.database.dao.FavoriteShowDaoImpl(this);
				}
				return this._favoriteShowDao;
			}
		}
	}

	/**
	 * Same lazy, locked creation as favoriteOldDao.
	 */
	public cz.alvivel.ivysilani.shared.database.dao.WatchedContentDao watchedContentDao() {
		if (this._watchedContentDao != null) {
			return this._watchedContentDao;
		} else {
			synchronized(this) {
				if(this._watchedContentDao == null) {
					this._watchedContentDao = new cz.alvivel.ivysilani.shared.database.dao.WatchedContentDaoImpl(this);
				}
				return this._watchedContentDao;
			}
		}
	}

	/**
	 * No automatic migrations are declared, so the list is empty and the specs map is not read.
	 */
	public List<Migration> getAutoMigrations(
			final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
		return Arrays.asList();
	}

	/**
	 * Empty: no AutoMigrationSpec classes must be supplied when building the database.
	 */
	public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
		final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
		return _autoMigrationSpecsSet;
	}

	/**
	 * Maps each DAO interface to the converter classes returned by its implementation's
	 * getRequiredConverters.
	 */
	public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
		final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
		_typeConvertersMap.put(cz.alvivel.ivysilani.shared.database.dao.FavoriteOldDao.class, cz.alvivel.ivysilani.shared.database.dao.FavoriteOldDaoImpl.getRequiredConverters());
		_typeConvertersMap.put(cz.alvivel.ivysilani.shared.database.dao.FavoriteShowDao.class, cz.alvivel.ivysilani.shared.database.dao.FavoriteShowDaoImpl.getRequiredConverters());
		_typeConvertersMap.put(cz.alvivel.ivysilani.shared.database.dao.WatchedContentDao.class, cz.alvivel.ivysilani.shared.database.dao.WatchedContentDaoImpl.getRequiredConverters());
		return _typeConvertersMap;
	}
}
