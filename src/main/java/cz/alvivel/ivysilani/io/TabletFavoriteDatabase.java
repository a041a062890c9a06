/*
 * Keeps a SQLite table of favourite programmes. addItem does not write directly; it asks
 * DataLoader for the programme detail, and the loader reports back through the handler. A
 * successful TYPE_XML_DETAIL result goes to saveItem, which updates the row with that itemid or
 * inserts a new one. The read and write methods each open and close the database inside a
 * synchronized method.
 */
package cz.alvivel.ivysilani.io;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Message;

import cz.alvivel.ivysilani.objects.Program;
import cz.alvivel.ivysilani.objects.ProgramDetail;
import cz.alvivel.ivysilani.objects.ProgramItem;

import java.util.ArrayList;

public class TabletFavoriteDatabase extends SQLiteOpenHelper {

	private static final String CACHE = "FAVORITEDB";
	/**
	 * Column order matters, because getFavorites reads by index: id sits at 0 and itemid through
	 * weburl at 1 to 5.
	 */
	private static final String TABLE_CREATE1 = "CREATE TABLE " + CACHE
			+ " ( id integer primary key autoincrement, itemid TEXT, "
			+ "title TEXT, subtitle TEXT," + "imageurl TEXT,"
			+ "weburl TEXT" + ");";

	private static final int DATABASE_VERSION = 1;

	private DataLoader dataLoader;

	/**
	 * Created with no Looper argument, so it runs on the thread that constructs this object, and
	 * that thread must have a Looper. msg.obj carries the Resource and arg1 the load status.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			Resource resource = (Resource) msg.obj;
			if (msg.arg1 == DataLoader.STATUS_OK) {
				if (resource.getType() == Resource.TYPE_XML_DETAIL) {
					try {
						ProgramDetail detail = (ProgramDetail) resource
								.getData();
						// A failed cast or save is printed and dropped, so the item is not added
						// and nothing else reports it.
						saveItem(detail);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	};

	public TabletFavoriteDatabase(Context context) {
		super(context, CACHE, null, DATABASE_VERSION);
		// Density is multiplied before the cast to int, so a density of 2.75 gives 2.75 * 231 =
		// 635.
		dataLoader = new DataLoader(new Cache(context), handler,
				(int) (context.getResources().getDisplayMetrics().density * 231),
				context, true);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(TABLE_CREATE1);

	}

	public synchronized void addItem(ProgramItem item) {
		dataLoader.downloadProgramDetail(item.getId());
	}

	public synchronized void saveItem(ProgramDetail item) {
		ContentValues values = new ContentValues();
		values.put("itemid", item.getId());

		values.put("title", item.getTitle());
		values.put("subtitle", item.getText());
		values.put("imageurl", item.getImgUrl());
		values.put("weburl", item.getWebURL());
		SQLiteDatabase database = getWritableDatabase();
		// Passing the open database keeps containsItem from closing it before the update or
		// insert. The schema does not make itemid unique, so this check is what keeps duplicates
		// out.
		if (containsItem(item.getId(), database)) {
			database.update(CACHE, values, "itemid=?",
					new String[] { String.valueOf(item.getId()) });
		} else
			database.insert(CACHE, null, values);

		database.close();

	}

	public synchronized ArrayList<ProgramDetail> getFavorites() {
		SQLiteDatabase database = getReadableDatabase();
		
		Program item = new Program();
		ArrayList<ProgramDetail> resauklt = new ArrayList<>();
		Cursor cur = database.query(CACHE, null, "", null, null, null, null);

		while (cur.moveToNext()) {
			ProgramDetail detail = new ProgramDetail();
			// Indexes follow the CREATE TABLE order, and subtitle is read back into the detail's
			// text.
			detail.setId(cur.getString(1));
			detail.setTitle(cur.getString(2));
			detail.setText(cur.getString(3));
			detail.setImgUrl(cur.getString(4));
			detail.setWebURL(cur.getString(5));

			resauklt.add(detail);
		}
		cur.close();
		database.close();

		return resauklt;

	}

	public synchronized void deleteItem(String id) {
		SQLiteDatabase database = getWritableDatabase();
		database.delete(CACHE, "itemid=?", new String[] { String.valueOf(id) });
		database.close();
	}

	public synchronized void deleteAll() {
		SQLiteDatabase database = getWritableDatabase();
		database.delete(CACHE, null, null);
		database.close();
	}

	public boolean contains(Resource resource) {
		return false;
	}

	/**
	 * With a null database it opens and closes its own readable one; a database passed in stays
	 * open and remains the caller's to close.
	 */
	public synchronized boolean containsItem(String id, SQLiteDatabase database) {
		boolean closedb = false;
		if (database == null) {
			database = getReadableDatabase();
			closedb = true;
		}
		boolean exists = false;
		Cursor cur = database.query(CACHE, null, "itemid=?",
				new String[] { String.valueOf(id) }, null, null, null);
		while (cur.moveToNext()) {
			exists = true;
		}
		cur.close();
		if (closedb) {
			database.close();
		}
		return exists;
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
