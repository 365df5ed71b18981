// Test stand-in for the system media provider (authority media): audio rows kept in memory, row files in a temp dir.
package standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MediaProvider extends ContentProvider {
    private static final Pattern EQ = Pattern.compile("(\\w+)\\s*=\\s*\\?");
    private final Map<Long, ContentValues> rows = new LinkedHashMap<>();
    private long next = 1;
    private File dir;

    @Override
    public boolean onCreate() {
        return true;
    }

    private static long id(Uri uri) {
        String s = uri.getLastPathSegment();
        return s != null && s.matches("\\d+") ? Long.parseLong(s) : -1;
    }

    private List<Long> select(Uri uri, String selection, String[] args) {
        long id = id(uri);
        if (id >= 0) return rows.containsKey(id) ? List.of(id) : List.of();
        List<String> cols = new ArrayList<>();
        Matcher m = EQ.matcher(selection == null ? "" : selection);
        while (m.find()) cols.add(m.group(1));
        List<Long> out = new ArrayList<>();
        for (Map.Entry<Long, ContentValues> e : rows.entrySet()) {
            boolean ok = true;
            for (int i = 0; args != null && i < cols.size() && i < args.length; i++) ok &= String.valueOf(args[i]).equals(e.getValue().getAsString(cols.get(i)));
            if (ok) out.add(e.getKey());
        }
        return out;
    }

    private static void merge(ContentValues row, ContentValues values) {
        if (values == null) return;
        row.putAll(values);
        for (String k : new ArrayList<>(values.keySet())) if (values.get(k) instanceof Boolean) row.put(k, values.getAsBoolean(k) ? 1 : 0);
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        long id = next++;
        ContentValues row = new ContentValues();
        merge(row, values);
        row.put("_id", id);
        rows.put(id, row);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        List<Long> ids = select(uri, selection, args);
        Set<String> cols = new LinkedHashSet<>();
        if (projection != null) cols.addAll(Arrays.asList(projection));
        else for (long i : ids) cols.addAll(rows.get(i).keySet());
        MatrixCursor c = new MatrixCursor(cols.toArray(new String[0]));
        for (long i : ids) c.addRow(cols.stream().map(rows.get(i)::get).toArray());
        return c;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] args) {
        List<Long> ids = select(uri, selection, args);
        for (long i : ids) merge(rows.get(i), values);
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
        ContentValues row = rows.get(id(uri));
        return row == null ? null : row.getAsString("mime_type");
    }

    @Override
    public synchronized ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        long id = id(uri);
        if (!rows.containsKey(id)) throw new FileNotFoundException(uri.toString());
        try {
            if (dir == null) dir = Files.createTempDirectory("standin-media").toFile();
        } catch (IOException e) {
            throw new FileNotFoundException(e.toString());
        }
        return ParcelFileDescriptor.open(new File(dir, id + ".bin"), ParcelFileDescriptor.parseMode(mode));
    }
}
