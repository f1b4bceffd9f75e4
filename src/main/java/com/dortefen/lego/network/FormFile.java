/*
 * A multipart form part whose body comes either from a file or from an in-memory byte array. The
 * constructors pick the source, writeTo streams it, and getContentLength reports the same size, so
 * a multipart writer can total the request length before sending.
 */
package com.dortefen.lego.network;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

public class FormFile extends  ContentBody {
    /** 上传文件的数据 */
    private byte[] data;
    /** 上传文件的名称 */
    private String fileName;
    private String mimeType = "application/octet-stream";
    private String formName;
    private File file;

    /**
     * When fileName is empty it falls back to the file's own name, so file must be non-null in
     * that case or file.getName() throws.
     */
    public FormFile(String formName, String fileName, File file, String mimeType) {
        super();
        this.formName = formName;
        this.fileName = fileName;
        this.file = file;
        if (!TextUtils.isEmpty(mimeType)) {
            this.mimeType = mimeType;
        }
        if (TextUtils.isEmpty(this.fileName)) {
            this.fileName = file.getName();
        }
    }
    /**
     * Unlike the file constructor, this one keeps a null fileName, and getContentDisp then leaves
     * out the filename attribute.
     */
    public FormFile(String formName, String fileName, byte[] data, String mimeType) {
        super();
        this.fileName = fileName;
        this.formName = formName;
        this.data = data;
        if (!TextUtils.isEmpty(mimeType)) {
            this.mimeType = mimeType;
        }
    }
    public FormFile(String formName, File file, String mimeType) {
        this(formName, null, file, mimeType);
    }
    public FormFile(String formName, File file) {
        this(formName, null, file, null);
    }
    public FormFile(String formName, String fileName, byte[] data) {
        this(formName, fileName, data, null);
    }

    @Override
    String getFilename() {
        return this.fileName;
    }

    @Override
    String getMimeType() {
        return mimeType;
    }

    @Override
    String getName() {
        return formName;
    }

    @Override
    public String getTransferEncoding() {
        return "binary";
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        if (out == null) {
            throw new IllegalArgumentException("Output stream may not be null");
        }
        // A non-null file wins over data; with neither set, nothing is written.
        if (file != null) {
            FileInputStream in = new FileInputStream(this.file);
            try {
                byte[] tmp = new byte[4096];
                int len;
                while ((len = in.read(tmp)) != -1) {
                    out.write(tmp, 0, len);
                }
                out.flush();
            } finally {
                in.close();
            }
        } else if (this.data != null) {
            out.write(this.data, 0, this.data.length);
        }
    }

    @Override
    public long getContentLength() {
        // Must match what writeTo emits: a 5-byte array reports 5, a file reports its current
        // size, and a part with no source reports 0.
        return this.file != null ? file.length() : (this.data != null ? data.length : 0);
    }
}
