// Test stand-in for the system contacts provider (authority com.android.contacts), backed by in-memory SQLite.
package standin;

import android.content.*;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class ContactsProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, display_name TEXT, custom_ringtone TEXT,"
                + " last_time_contacted INTEGER DEFAULT 0, starred INTEGER DEFAULT 0, times_contacted INTEGER DEFAULT 0,"
                + " photo_id INTEGER DEFAULT 0, raw_contact_id TEXT)");
        return true;
    }

    private static boolean byId(Uri uri) {
        String s = uri.getLastPathSegment();
        return s != null && s.matches("\\d+");
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // Every URI reads the one contacts table; a numeric last segment picks that _id.
        return byId(uri) ? db.query("contacts", projection, "_id=?", new String[] {uri.getLastPathSegment()}, null, null, sortOrder)
                : db.query("contacts", projection, selection, args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert("contacts", "display_name", values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return byId(uri) ? db.update("contacts", values, "_id=?", new String[] {uri.getLastPathSegment()})
                : db.update("contacts", values, selection, args);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) { return 0; }

    @Override
    public String getType(Uri uri) { return null; }
}
