// Test stand-in for the system media provider (authority media): audio rows in memory, row files in a temp dir.
package standin;

import android.content.*;
import android.database.*;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import java.io.*;
import java.util.*;

public class MediaProvider extends ContentProvider {
    private final Map<String, ContentValues> rows = new HashMap<>();
    private File dir;

    @Override
    public boolean onCreate() {
        dir = new File(System.getProperty("java.io.tmpdir"), "standin-media-" + System.nanoTime());
        return dir.mkdirs();
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        String id = String.valueOf(rows.size() + 1);
        rows.put(id, new ContentValues(values));
        return Uri.withAppendedPath(uri, id);
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        // Ignores selection, arguments and sort order; only the id segment picks a row.
        ContentValues row = rows.get(uri.getLastPathSegment());
        if (row != null) cursor.addRow(Arrays.stream(projection).map(row::get).toArray());
        return cursor;
    }

    @Override
    public synchronized String getType(Uri uri) {
        ContentValues row = rows.get(uri.getLastPathSegment());
        return row == null ? null : row.getAsString("mime_type");
    }

    @Override
    public synchronized ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        if (!rows.containsKey(uri.getLastPathSegment())) throw new FileNotFoundException(uri.toString());
        return ParcelFileDescriptor.open(new File(dir, uri.getLastPathSegment()), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }

    @Override
    public int delete(Uri uri, String selection, String[] args) { return 0; }
}
