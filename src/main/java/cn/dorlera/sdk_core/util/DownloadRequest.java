package cn.dorlera.sdk_core.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 下载文件的请求，回调得到写好的文件
 */
public class DownloadRequest extends NetworkRequest {
    private final File file;

    public DownloadRequest(String url, File file, ResponseCallback callback) {
        super(0, url, null, callback);
        this.file = file;
    }

    @Override
    protected Object parseResponse(InputStream in) throws Exception {
        FileOutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            out.close();
        }
        return file;
    }
}
