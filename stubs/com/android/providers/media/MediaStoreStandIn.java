// Stand-in for the host's media store provider (authority "media"), for Robolectric: Robolectric's
// own fake media provider has no datetaken or _size column and won't store _data. Tests register it
// with Robolectric.setupContentProvider(MediaStoreStandIn.class, "media"). Each query lists the
// files on external storage at that moment (images: jpg, jpeg, png; videos: mp4, 3gp, mkv, webm...).
// Rows have _id, _data (absolute path), datetaken (lastModified, ms) and _size (length), and
// the caller's projection, selection, arguments and sort order run on them in an in-memory SQLite
// table.
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class MediaStoreStandIn extends ContentProvider {
    private static final List<String> IMAGES = Arrays.asList("jpg", "jpeg", "png");
    private static final List<String> VIDEOS = Arrays.asList("mp4", "m4v", "3gp", "3g2", "mkv", "webm", "avi", "mov");
    private static final String TABLE = "files";

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> extensions;
        if (MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(uri)) {
            extensions = IMAGES;
        } else if (MediaStore.Video.Media.EXTERNAL_CONTENT_URI.equals(uri)) {
            extensions = VIDEOS;
        } else {
            return null;
        }

        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY, _data TEXT, datetaken INTEGER, _size INTEGER)");
        addFiles(db, Environment.getExternalStorageDirectory(), extensions);
        Cursor cursor = db.query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
        // The rows are copied out so the database can close now (MatrixCursor parses numbers back).
        MatrixCursor result = new MatrixCursor(cursor.getColumnNames());
        while (cursor.moveToNext()) {
            Object[] row = new Object[cursor.getColumnCount()];
            for (int i = 0; i < row.length; i++) {
                row[i] = cursor.getString(i);
            }
            result.addRow(row);
        }
        cursor.close();
        db.close();
        return result;
    }

    private void addFiles(SQLiteDatabase db, File dir, List<String> extensions) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                addFiles(db, file, extensions);
            } else if (extensions.contains(extension(file.getName()))) {
                ContentValues values = new ContentValues();
                values.put("_data", file.getAbsolutePath());
                values.put("datetaken", file.lastModified());
                values.put("_size", file.length());
                db.insert(TABLE, null, values);
            }
        }
    }

    private static String extension(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
