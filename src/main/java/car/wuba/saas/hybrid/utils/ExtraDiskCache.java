package car.wuba.saas.hybrid.utils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 缓存文件的头部：正文之前写入响应头（键值对），读时先读出头部，流停在正文开头
 */
public class ExtraDiskCache {
    private static final int MAGIC = 0x43535448;

    public ExtraDiskCache(File directory) {
    }

    public boolean writeHeader(OutputStream os, Map<String, String> header) {
        try {
            DataOutputStream out = new DataOutputStream(os);
            out.writeInt(MAGIC);
            out.writeInt(header.size());
            for (Map.Entry<String, String> entry : header.entrySet()) {
                out.writeUTF(entry.getKey());
                out.writeUTF(entry.getValue() == null ? "" : entry.getValue());
            }
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 没有头部时返回 null，并把流退回开头（流须支持 mark）
     */
    public Map<String, String> readHeader(InputStream is) throws IOException {
        is.mark(8);
        DataInputStream in = new DataInputStream(is);
        if (in.readInt() != MAGIC) {
            is.reset();
            return null;
        }
        int count = in.readInt();
        Map<String, String> header = new HashMap<>();
        for (int i = 0; i < count; i++) {
            header.put(in.readUTF(), in.readUTF());
        }
        return header;
    }
}
