package cn.pelderix.meetoftuhao.module.message.command;

import frame.base.FrameApplication;
import frame.cache.BitmapUtils;
import frame.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 视频来电文件的本地缓存：以地址的摘要为文件名存放在应用数据目录下
 */
public class FileCache {

    private static final String TAG = FileCache.class.getSimpleName();

    public boolean isCached(String url) {
        return new File(getCachePath(url)).exists();
    }

    public String getCachePath(String url) {
        return new File(FrameApplication.dataDirPath, BitmapUtils.md5(url)).getPath();
    }

    /**
     * 在当前线程下载文件，成功时返回本地路径，失败时返回null
     */
    public String downloadFile(String url) {
        File file = new File(getCachePath(url));
        File temp = new File(file.getPath() + ".tmp");
        HttpURLConnection conn = null;
        try {
            file.getParentFile().mkdirs();
            conn = (HttpURLConnection) new URL(url).openConnection();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                out.close();
                in.close();
            }
            return temp.renameTo(file) ? file.getPath() : null;
        } catch (IOException e) {
            Logger.log(TAG, e.toString());
            return null;
        } finally {
            temp.delete();
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
