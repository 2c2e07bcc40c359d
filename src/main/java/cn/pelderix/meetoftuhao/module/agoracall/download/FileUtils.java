/*
 * Small file helpers that accept a null path, used to prepare a download target: create the parent
 * directory, test whether a file exists, and delete it.
 */
package cn.pelderix.meetoftuhao.module.agoracall.download;

import android.util.Log;

import cn.pelderix.meetoftuhao.StringDecoder;

import java.io.File;

public class FileUtils {
    private static final String TAG = StringDecoder.decode("");

    public static void ensureParentDir(String filePath) {
        if (filePath != null) {
            File f = new File(filePath).getParentFile();
            // Logs only when the parent directory is missing and could not be created as a
            // directory.
            if (!f.exists() && (!f.mkdirs() || !f.isDirectory())) {
                Log.e(TAG, StringDecoder.decode("") + filePath);
            }
        }
    }

    public static final boolean fileExists(String filePath) {
        if (filePath == null) {
            return false;
        }
        return new File(filePath).exists();
    }

    /**
     * Returns true when there is nothing to delete, either a null path or a missing file, so false
     * means an existing file could not be removed.
     */
    public static boolean deleteFile(String filePath) {
        if (filePath == null) {
            return true;
        }
        File f = new File(filePath);
        if (f.exists()) {
            return f.delete();
        }
        return true;
    }
}
