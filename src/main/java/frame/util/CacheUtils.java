package frame.util;

import android.content.Context;
import android.text.format.Formatter;

import java.io.File;

/**
 * 应用缓存目录（内部与外部）的大小统计和清理。
 */
public class CacheUtils {

    /** 缓存总大小，已格式化为可读文本 */
    public static String getCacheSize(Context context) {
        // Either directory may be null, for example with external storage unavailable; a null one
        // counts as zero bytes.
        long size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        return Formatter.formatFileSize(context, size);
    }

    public static void clearCache(Context context) {
        clear(context.getCacheDir());
        clear(context.getExternalCacheDir());
    }

    private static void clear(File dir) {
        if (dir != null) {
            StreamUtil.clearDirectory(dir.getPath());
        }
    }

    /** 文件或目录的总字节数 */
    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        // listFiles returns null for an unreadable directory, which then counts as zero.
        if (files != null) {
            for (File f : files) {
                size += sizeOf(f);
            }
        }
        return size;
    }
}
