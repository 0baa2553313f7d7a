/*
 * Stores songs in a single table whose seven TEXT columns mirror Song's fields, and reads them
 * back as new Song objects. The helper creates the table the first time the file is opened; db is
 * the shared handle that insert and getAll both use.
 */
package song;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLite store of saved songs. open() must be called before insert or getAll.
 */
public class SongDatabase extends SQLiteOpenHelper {
    private static final String TABLE = "songs";

    private SQLiteDatabase db;

    public SongDatabase(Context context) {
        super(context, "songs.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order matters: getAll reads by position 0 to 6, so a reordered column would land
        // in the wrong Song field.
        db.execSQL("CREATE TABLE " + TABLE + " (id TEXT, title TEXT, size TEXT, source TEXT,"
                + " details TEXT, type TEXT, image TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists.
    }

    public void open() {
        db = getWritableDatabase();
    }

    public void insert(Song song) {
        // The table has no key or constraint, so inserting the same song twice stores two rows.
        ContentValues values = new ContentValues();
        values.put("id", song.getId());
        values.put("title", song.getTitle());
        values.put("size", song.getSize());
        values.put("source", song.getSource());
        values.put("details", song.getDetails());
        values.put("type", song.getType());
        values.put("image", song.getImage());
        db.insert(TABLE, null, values);
    }

    /** The saved songs in insertion order. */
    public List<Song> getAll() {
        List<Song> songs = new ArrayList<>();
        // Ordering by rowid gives insertion order, since each new row gets a higher rowid.
        Cursor cursor = db.query(TABLE, null, null, null, null, null, "rowid");
        while (cursor.moveToNext()) {
            Song song = new Song();
            song.setId(cursor.getString(0));
            song.setTitle(cursor.getString(1));
            song.setSize(cursor.getString(2));
            song.setSource(cursor.getString(3));
            song.setDetails(cursor.getString(4));
            song.setType(cursor.getString(5));
            song.setImage(cursor.getString(6));
            songs.add(song);
        }
        // Only the cursor is closed once all rows are read; the database handle stays open for
        // later calls.
        cursor.close();
        return songs;
    }
}
