package frame.http;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.params.HttpMethodParams;

/**
 * 多段表单请求体，写出时把已写出的总字节数告诉监听者。
 */
public class ProgressMultipartEntity extends MultipartRequestEntity {

    public interface ProgressListener {
        void onWritten(long total);
    }

    private final ProgressListener listener;

    public ProgressMultipartEntity(Part[] parts, HttpMethodParams params, ProgressListener listener) {
        super(parts, params);
        this.listener = listener;
    }

    @Override
    public void writeRequest(OutputStream out) throws IOException {
        super.writeRequest(new FilterOutputStream(out) {
            private long written;

            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                out.write(b, off, len);
                written += len;
                listener.onWritten(written);
            }

            @Override
            public void write(int b) throws IOException {
                out.write(b);
                written++;
                listener.onWritten(written);
            }
        });
    }
}
