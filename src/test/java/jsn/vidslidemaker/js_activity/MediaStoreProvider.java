/*
 * An in-memory ContentProvider stands in for the media store. insert appends the values and
 * returns the uri with the new row's id, and query builds a MatrixCursor holding only the
 * requested columns as strings. getType gives one fixed type, and delete and update change nothing
 * and report 0.
 */
package jsn.vidslidemaker.js_activity;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * The media store for the tests: the rows inserted through the content resolver, found by their id
 * (a uri ending in a number), by their bucket_id (the one selection argument) or all at once.
 */
public class MediaStoreProvider extends ContentProvider {
    private final List<ContentValues> rows = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        rows.add(values);
        // Ids start at 1 and follow insert order, so the third insert returns an id of 3.
        return ContentUris.withAppendedId(uri, rows.size());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(projection);
        String id = uri.getLastPathSegment();
        // The collection uri ends in the segment media, which is not a number, so only a uri with
        // an appended id selects a single row.
        boolean oneRow = id.matches("\\d+");
        for (int i = 0; i < rows.size(); i++) {
            ContentValues row = rows.get(i);
            // An id of 3 matches index 2. Otherwise the rows come back unfiltered when there are
            // no arguments, or only the rows whose bucket_id equals the first argument. The
            // selection text itself is ignored.
            if (oneRow ? Integer.parseInt(id) == i + 1 : args == null || args[0].equals(row.getAsString("bucket_id"))) {
                Object[] values = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    // A column the row never had, such as _data on an empty insert, comes back as
                    // null.
                    values[c] = row.getAsString(projection[c]);
                }
                cursor.addRow(values);
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "image/png";
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
