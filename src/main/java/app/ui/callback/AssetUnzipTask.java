/*
 * Unpacks the raw resource default_360, a zip archive, into a default_360 folder under the splash
 * activity's files directory, on whatever thread runs it. A folder that already holds entries
 * counts as done. Any exception during extraction removes the folder, so the work starts again on
 * the next run.
 */
package app.ui.callback;

import com.galnonex.xdz.R;
import com.galnonex.xdz.activity.ScSplashActivity;

import app.util.ConstantsHolder;
import app.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class AssetUnzipTask implements Runnable {
    public final ScSplashActivity activity;

    /** Extracts the bundled default_360 archive into the files directory unless it is already there. */
    @Override
    public final void run() {
        ScSplashActivity activity = this.activity;
        String targetPath = activity.getFilesDir() + "/default_360";
        File target = new File(targetPath);
        // A plain file with the target name is deleted and an empty directory is refilled. Only a
        // directory holding at least one entry stops the work.
        if (target.exists()) {
            String[] files = target.list();
            if (!target.isDirectory()) {
                target.delete();
            } else if (files != null && files.length > 0) {
                return;
            }
        }
        InputStream inputStream = activity.getResources().openRawResource(R.raw.default_360);
        FileUtils.createDirectory(targetPath, "");
        // Each read copies at most 10240 bytes of the current entry.
        byte[] bytes = new byte[10240];
        try {
            ZipInputStream zipInputStream = new ZipInputStream(inputStream);
            while (true) {
                ZipEntry nextEntry = zipInputStream.getNextEntry();
                if (nextEntry == null) {
                    break;
                } else if (nextEntry.isDirectory()) {
                    FileUtils.createDirectory(targetPath, nextEntry.getName());
                } else {
                    File file = new File(targetPath, nextEntry.getName());
                    // Files that already exist are left as they are. getNextEntry then skips the
                    // unread bytes of that entry.
                    if (!file.exists()) {
                        if (!file.createNewFile()) {
                            file.getName();
                            int defaultValue = ConstantsHolder.DEFAULT_VALUE;
                            continue;
                        } else {
                            FileOutputStream fileOutputStream = new FileOutputStream(file);
                            while (true) {
                                // read returns -1 at the end of the current entry, not the whole
                                // archive, so each file gets only its own bytes.
                                int read = zipInputStream.read(bytes);
                                if (read == -1) {
                                    break;
                                }
                                fileOutputStream.write(bytes, 0, read);
                            }
                            zipInputStream.closeEntry();
                            fileOutputStream.close();
                        }
                    }
                }
            }
            zipInputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            // A half-filled directory would count as extracted, so the next run starts afresh.
            FileUtils.deleteRecursive(target);
        }
    }

    public AssetUnzipTask(ScSplashActivity activity) {
        this.activity = activity;
    }
}
