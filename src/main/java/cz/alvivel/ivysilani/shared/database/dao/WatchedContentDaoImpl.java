/*
 * Implements WatchedContentDao, which declares no queries, so an instance only keeps the
 * RoomDatabase passed to its constructor.
 */
package cz.alvivel.ivysilani.shared.database.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;

import java.lang.Class;
import java.lang.SuppressWarnings;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WatchedContentDaoImpl implements WatchedContentDao {
	private final RoomDatabase __db;

	public WatchedContentDaoImpl(@NonNull final RoomDatabase __db) {
		this.__db = __db;
	}

	@NonNull
	public static List<Class<?>> getRequiredConverters() {
		// The empty list reports that this DAO needs no type converters from the database.
		return Collections.emptyList();
	}
}
