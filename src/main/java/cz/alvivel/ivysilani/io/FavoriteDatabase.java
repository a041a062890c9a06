/*
 * Keeps favorite program items in one SQLite table. addItem inserts a row or updates the existing
 * one, checking containsItem on its own writable handle first. getFavorites reads all rows back
 * into a Program, and deleteItem removes rows by itemid. The public methods that open a database
 * close it before returning, and the synchronized methods serialize access on the instance.
 */
package cz.alvivel.ivysilani.io;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cz.alvivel.ivysilani.objects.Program;
import cz.alvivel.ivysilani.objects.ProgramItem;

import java.util.ArrayList;

/**
 * Database storing all saved favorites in form of image, title and subtitle
 */
public class FavoriteDatabase extends SQLiteOpenHelper {

    /**
     * The same name serves as both the database file name and the table name.
     */
    private static final String CACHE = "ITEMSDB";
    private static final int DATABASE_VERSION = 1;
    /**
     * getFavorites reads this column order by position: indices 1 to 4 are itemid, title, subtitle
     * and imageurl.
     */
    private static final String TABLE_CREATE1 = "CREATE TABLE ITEMSDB ( id integer primary key autoincrement, itemid TEXT, title TEXT, subtitle TEXT,imageurl TEXT);";

    public FavoriteDatabase(Context context) {
        super(context, CACHE, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL(TABLE_CREATE1);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {

    }

    /**
     * The item's text is stored as subtitle. An update changes every row whose itemid matches.
     */
    public synchronized void addItem(ProgramItem resource){
        ContentValues cValues = new ContentValues();
        cValues.put("itemid", resource.getId());
        cValues.put("title", resource.getTitle());
        cValues.put("subtitle", resource.getText());
        cValues.put("imageurl", resource.getImgUrl());
        SQLiteDatabase db = getWritableDatabase();
        // Passing db keeps the lookup on this handle, and containsItem leaves a passed-in handle
        // open for the close below.
        if(containsItem(resource.getId(), db)){
            db.update(CACHE, cValues, "itemid=? ", new String[]{String.valueOf(resource.getId())});
        }else{
            db.insert(CACHE, null, cValues);
        }
        db.close();
    }

    public synchronized Program getFavorites(){
        SQLiteDatabase db = getReadableDatabase();
        Program program = new Program();
        ArrayList<ProgramItem> list = new ArrayList<ProgramItem>();

        Cursor mCursor = db.query(CACHE, null, "", null, null, null, null);

        while(mCursor.moveToNext()) {
            ProgramItem resource = new ProgramItem();
            // Index 0 is the autoincrement id, which is not read back.
            resource.setId(mCursor.getString(1));
            resource.setTitle(mCursor.getString(2));
            resource.setText(mCursor.getString(3));
            resource.setImgUrl(mCursor.getString(4));
            list.add(resource);
        }
        program.setProgramItems(list);
        mCursor.close();
        db.close();
        return program;
    }

    public boolean contains(Resource resource){
        return false;
    }

    public synchronized void deleteItem(String id){
        SQLiteDatabase db = getWritableDatabase();
        db.delete(CACHE, "itemid=? ", new String[]{String.valueOf(id)});
        db.close();
    }

    /**
     * If db is null, a readable database is opened and then closed here; a database passed in is
     * left open for the caller. The method returns true when at least one row has the given
     * itemid.
     */
    public synchronized boolean containsItem(String id, SQLiteDatabase db){
        boolean ret = false;
        boolean closeDb = false;
        if(db == null){
            db = getReadableDatabase();
            closeDb = true;
        }
        Cursor mCursor = db.query(CACHE, null, "itemid=? ", new String[]{String.valueOf(id)}, null, null, null);

        while(mCursor.moveToNext()) {
            ret = true;
        }

        mCursor.close();
        if(closeDb){
            db.close();
        }
        return ret;
    }

}
