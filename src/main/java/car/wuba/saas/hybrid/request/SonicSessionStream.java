package car.wuba.saas.hybrid.request;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 交给 WebView 的页面流：先读已缓冲的字节，再读网络流余下的部分（读到的也记入缓冲）；
 * 关闭时回调是否读完与全部字节
 */
public class SonicSessionStream extends InputStream {

    public interface Callback {
        void onClose(boolean success, ByteArrayOutputStream outputStream);
    }

    private final Callback callback;
    private final ByteArrayOutputStream outputStream;
    private final InputStream memStream;
    private final InputStream netStream;
    private boolean netComplete;

    public SonicSessionStream(Callback callback, ByteArrayOutputStream outputStream, InputStream netStream) {
        this.callback = callback;
        this.outputStream = outputStream == null ? new ByteArrayOutputStream() : outputStream;
        this.memStream = new ByteArrayInputStream(this.outputStream.toByteArray());
        this.netStream = netStream;
        this.netComplete = netStream == null;
    }

    @Override
    public int read() throws IOException {
        byte[] one = new byte[1];
        int n = read(one, 0, 1);
        return n == -1 ? -1 : one[0] & 0xFF;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int n = memStream.read(buffer, offset, length);
        if (n > 0) {
            return n;
        }
        if (netComplete) {
            return -1;
        }
        n = netStream.read(buffer, offset, length);
        if (n == -1) {
            netComplete = true;
        } else {
            outputStream.write(buffer, offset, n);
        }
        return n;
    }

    @Override
    public void close() throws IOException {
        try {
            if (netStream != null) {
                netStream.close();
            }
        } finally {
            if (callback != null) {
                callback.onClose(netComplete, outputStream);
            }
        }
    }
}
