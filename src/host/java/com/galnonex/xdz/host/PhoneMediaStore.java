/*
 * Serves picture rows from an in-memory list of files, where each row's id is one more than its
 * file's index. add and insert append to the list. query and openFile map a uri's trailing id back
 * to a file through file(), which rejects ids outside the list. Rows are never removed or changed,
 * so an id stays valid for the provider's whole life.
 */
package com.galnonex.xdz.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * The phone's media store (authority "media"), which Robolectric does not have: each picture is a
 * row naming its file. The gallery adds the pictures it hands out; an app's insert makes a row for
 * a new picture under Pictures, which the camera then writes. A query of a uri that names no
 * picture has no rows.
 */
public class PhoneMediaStore extends ContentProvider {

    /**
     * Guarded by the instance lock; index i holds row id i + 1.
     */
    private final List<File> files = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    /** Adds a picture; its content Uri, as a gallery hands it out. */
    public synchronized Uri add(File file) {
        files.add(file);
        // The id is the list size after the append, so the first picture is row 1 and the third is
        // row 3.
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, files.size());
    }

    private synchronized File file(Uri uri) throws FileNotFoundException {
        int row;
        try {
            // parseId reads the last path segment; a non-numeric segment is reported as a missing
            // file.
            row = (int) ContentUris.parseId(uri);
        } catch (NumberFormatException e) {
            throw new FileNotFoundException(uri.toString());
        }
        // With three pictures, .../media/4 and .../media/0 are both rejected.
        if (row < 1 || row > files.size()) {
            throw new FileNotFoundException(uri.toString());
        }
        return files.get(row - 1);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The uri and values are ignored; every insert makes a new picture under Pictures.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // Only the path is recorded and no file is created here, so the row names a file that
        // exists only once something writes it.
        return add(new File(pictures, System.currentTimeMillis() + ".jpg"));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // With no projection the cursor offers the id and the file path.
        String[] columns = projection != null ? projection : new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
        MatrixCursor cursor = new MatrixCursor(columns);
        File file;
        try {
            file = file(uri);
        } catch (FileNotFoundException e) {
            // A uri naming no picture (the thumbnails' table, say): no rows.
            return cursor;
        }
        Object[] row = new Object[columns.length];
        for (int i = 0; i < columns.length; i++) {
            switch (columns[i]) {
                case MediaStore.Images.Media._ID: row[i] = ContentUris.parseId(uri); break;
                case MediaStore.Images.Media.DATA: row[i] = file.getAbsolutePath(); break;
                case MediaStore.Images.Media.DISPLAY_NAME: row[i] = file.getName(); break;
                case MediaStore.Images.Media.SIZE: row[i] = file.length(); break;
                case MediaStore.Images.Media.MIME_TYPE: row[i] = "image/jpeg"; break;
                // Columns this store does not know stay null in the row.
                default: break;
            }
        }
        cursor.addRow(row);
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // An unknown id fails with FileNotFoundException from file(), before anything is opened.
        return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Reports zero rows changed; nothing is stored apart from the file list.
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }
}
