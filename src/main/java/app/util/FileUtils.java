/*
 * Static file helpers with no shared state. Sizing and deleting both walk the tree recursively and
 * treat a null listFiles result as a plain file. getPath reads a file Uri directly and otherwise
 * asks the content resolver for the media DATA column.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.Locale;

/**
 * File helpers: directories, the cache size, a content Uri's file path and installed packages.
 */
public class FileUtils {

    /** Makes dir/sub and its parents; returns the directory. */
    public static File createDirectory(String dir, String sub) {
        File file = new File(dir, sub);
        // The result of mkdirs is ignored, so the returned File may not exist if creation failed.
        // Existing directories are left as they are.
        file.mkdirs();
        return file;
    }

    public static void deleteRecursive(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
        // Children are deleted first because File.delete fails on a non-empty directory.
        file.delete();
    }

    /** The size of the internal and external caches, e.g. "1.25M". */
    public static String getCacheSizeText(Context context) {
        long size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        // Divides the bytes by 1024 twice and keeps two decimals. Locale.US makes the decimal
        // point always a dot, so 1310720 bytes gives 1.25M.
        return String.format(Locale.US, "%.2fM", size / 1024f / 1024f);
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        File[] children = file.listFiles();
        if (children == null) {
            // listFiles returns null for a plain file, so its length is its size. An empty
            // directory gives 0 from the loop below.
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    /** The file path behind a file: or content: Uri, or null. */
    public static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (Exception e) {
            // not a media Uri
        }
        return null;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
