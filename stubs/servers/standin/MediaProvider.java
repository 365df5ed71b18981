// Test stand-in for the system media provider (authority media): audio rows in memory, row files in a temp dir.
package standin;

import android.content.*;
import android.database.*;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import java.io.*;
import java.util.*;

public class MediaProvider extends ContentProvider {
    private final Map<Long, ContentValues> rows = new LinkedHashMap<>();
    private long next = 1;
    private File dir;

    @Override
    public boolean onCreate() {
        dir = new File(System.getProperty("java.io.tmpdir"), "standin-media-" + System.nanoTime());
        return true;
    }

    private List<Long> select(Uri uri, String selection, String[] args) {
        String last = uri.getLastPathSegment();
        if (last != null && last.matches("\\d+")) return rows.containsKey(Long.valueOf(last)) ? List.of(Long.valueOf(last)) : List.of();
        return new ArrayList<>(rows.keySet());
    }

    private static void merge(ContentValues row, ContentValues values) {
        if (values == null) return;
        row.putAll(values);
        for (String k : values.keySet()) if (values.get(k) instanceof Boolean) row.put(k, values.getAsBoolean(k) ? 1 : 0);
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues();
        merge(row, values);
        row.put("_id", next);
        rows.put(next, row);
        return ContentUris.withAppendedId(uri, next++);
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        List<Long> ids = select(uri, selection, args);
        Set<String> cols = new LinkedHashSet<>(projection != null ? Arrays.asList(projection) : List.of("_id"));
        if (projection == null) for (long id : ids) cols.addAll(rows.get(id).keySet());
        MatrixCursor c = new MatrixCursor(cols.toArray(new String[0]));
        for (long id : ids) c.addRow(cols.stream().map(rows.get(id)::get).toArray());
        return c;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] args) {
        List<Long> ids = select(uri, selection, args);
        for (long id : ids) merge(rows.get(id), values);
        return ids.size();
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] args) {
        List<Long> ids = select(uri, selection, args);
        rows.keySet().removeAll(ids);
        return ids.size();
    }

    @Override
    public synchronized String getType(Uri uri) {
        List<Long> ids = select(uri, null, null);
        return ids.size() == 1 ? rows.get(ids.get(0)).getAsString("mime_type") : null;
    }

    @Override
    public synchronized ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        List<Long> ids = select(uri, null, null);
        if (ids.size() != 1) throw new FileNotFoundException(uri.toString());
        dir.mkdirs();
        return ParcelFileDescriptor.open(new File(dir, ids.get(0) + ".bin"), ParcelFileDescriptor.parseMode(mode));
    }
}
