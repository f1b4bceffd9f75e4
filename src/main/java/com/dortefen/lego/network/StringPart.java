package com.dortefen.lego.network;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * A text field of a multipart/form-data body.
 */
public class StringPart extends ContentBody {
    private final String name;
    private final byte[] content;
    private final String mimeType;
    private final Charset charset;

    public StringPart(String name, String value, String mimeType, Charset charset) throws UnsupportedEncodingException {
        this.name = name;
        this.charset = charset != null ? charset : Charset.forName("UTF-8");
        this.content = value.getBytes(this.charset.name());
        this.mimeType = mimeType;
    }

    @Override
    String getName() {
        return name;
    }

    @Override
    String getMimeType() {
        return mimeType;
    }

    @Override
    String getFilename() {
        return null;
    }

    @Override
    void writeTo(OutputStream aOut) throws IOException {
        aOut.write(content);
    }

    @Override
    String getTransferEncoding() {
        return "8bit";
    }

    @Override
    long getContentLength() {
        return content.length;
    }

    @Override
    protected Charset getCharset() {
        return charset;
    }
}
