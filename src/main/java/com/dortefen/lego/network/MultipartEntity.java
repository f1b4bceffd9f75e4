package com.dortefen.lego.network;

import org.apache.http.entity.AbstractHttpEntity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * A multipart/form-data request body made of text fields and files, written by HttpMutiPart.
 */
public class MultipartEntity extends AbstractHttpEntity {
    private final HttpMutiPart multipart;

    public MultipartEntity() {
        String boundary = UUID.randomUUID().toString().replace("-", "");
        multipart = new HttpMutiPart("form-data", boundary);
        setContentType("multipart/form-data; boundary=" + boundary);
    }

    public void addPart(ContentBody part) {
        multipart.addBodyPart(part);
    }

    @Override
    public boolean isRepeatable() {
        return true;
    }

    @Override
    public long getContentLength() {
        return multipart.getTotalLength();
    }

    @Override
    public InputStream getContent() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        multipart.writeTo(out);
        return new ByteArrayInputStream(out.toByteArray());
    }

    @Override
    public void writeTo(OutputStream outstream) throws IOException {
        multipart.writeTo(outstream);
    }

    @Override
    public boolean isStreaming() {
        return false;
    }
}
