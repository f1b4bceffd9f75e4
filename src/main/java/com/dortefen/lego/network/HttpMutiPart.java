/*
 * Builds a multipart request body from a list of ContentBody parts separated by a boundary string.
 * Parts are collected with addBodyPart, then writeTo serializes each part's headers and body in
 * order. getTotalLength runs the same serialization without bodies into a memory buffer and adds
 * the sizes the parts report. Dashes, the header separator and line breaks are encoded once with
 * the platform default charset, while the boundary and header values use the instance charset.
 */
package com.dortefen.lego.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.ByteArrayBuffer;

public class HttpMutiPart{
    private static final Charset DEFAULT_CHARSET = Charset.defaultCharset();
    private static final ByteArrayBuffer TWO_DASHES = encode(DEFAULT_CHARSET, "--");
    private static final ByteArrayBuffer FIELD_SEP = encode(DEFAULT_CHARSET, ": "); 
    private static final ByteArrayBuffer CR_LF = encode(DEFAULT_CHARSET, "\r\n"); 
    private   final Charset charset;
    private   final String  boundary;

    private final List<ContentBody> parts;

    
    /**
     * Encodes through the charset into a ByteBuffer, then copies its remaining bytes, starting at
     * its position, into a new ByteArrayBuffer.
     */
    private static ByteArrayBuffer encode(final Charset charset, final String string) {
        final ByteBuffer encoded = charset.encode(CharBuffer.wrap(string));
        final ByteArrayBuffer bab = new ByteArrayBuffer(encoded.remaining());
        bab.append(encoded.array(), encoded.position(), encoded.remaining());
        return bab;
    }

    private static void writeBytes(
            final ByteArrayBuffer b, final OutputStream out) throws IOException {
        out.write(b.buffer(), 0, b.length());
    }

    private static void writeBytes(
            final String s, final Charset charset, final OutputStream out) throws IOException {
        final ByteArrayBuffer b = encode(charset, s);
        writeBytes(b, out);
    }

    private static void writeBytes(final String s, final OutputStream out) throws IOException {
        final ByteArrayBuffer b = encode(Charset.defaultCharset(), s);
        writeBytes(b, out);
    }

    private static void writeField(
            final String name, final String value, final OutputStream out) throws IOException {
        writeBytes(name, out);
        writeBytes(FIELD_SEP, out);
        writeBytes(value, out);
        writeBytes(CR_LF, out);
    }

    private static void writeField(
            final String name,
            final String value,
            final Charset charset,
            final OutputStream out) throws IOException {
        writeBytes(name, charset, out);
        writeBytes(FIELD_SEP, out);
        writeBytes(value, charset, out);
        writeBytes(CR_LF, out);
    }

    public HttpMutiPart(String subType,
            final Charset charset,
            final String boundary) {
        super();
        if (subType == null) {
            throw new IllegalArgumentException("Multipart subtype may not be null");
        }
        if (boundary == null) {
            throw new IllegalArgumentException("Multipart boundary may not be null");
        }
        // A null charset falls back to the platform default, so charset is never null after
        // construction.
        this.charset = charset != null ? charset : Charset.defaultCharset();
        this.boundary = boundary;
        this.parts = new ArrayList<ContentBody>();
    }

    public HttpMutiPart(String subType,final String boundary) {
        this(subType, null, boundary);
    }

   

    
    public Charset getCharset() {
        return this.charset;
    }

    /**
     * Returns the internal list itself, so changes a caller makes to it affect what is written.
     */
    public List<ContentBody> getBodyParts() {
        return this.parts;
    }

    /**
     * Null parts are dropped silently.
     */
    public void addBodyPart(final ContentBody part) {
        if (part != null) {
            this.parts.add(part);
        }
    }

    public String getBoundary() {
        return this.boundary;
    }

    /**
     * Each part is framed as --boundary CRLF, three header lines each ending in CRLF, a blank
     * CRLF, the body when writeContent is true, then CRLF; after all parts the closing
     * --boundary-- CRLF is written.
     */
    private void doWriteTo(
            final OutputStream out,
            boolean writeContent) throws IOException{
        final ByteArrayBuffer boundary = encode(this.charset, getBoundary());
        for (final ContentBody part : this.parts) {
            writeBytes(TWO_DASHES, out);
            writeBytes(boundary, out);
            writeBytes(CR_LF, out);
            writeField("Content-Disposition", part.getContentDisp(), charset, out);
            writeField("Content-Type", part.getContentType(),charset, out);
            writeField("Content-Transfer-Encoding", part.getTransferEncoding(), charset, out);
            writeBytes(CR_LF, out);
            if (writeContent) {
                part.writeTo(out);
            }
            writeBytes(CR_LF, out);
        }
        writeBytes(TWO_DASHES, out);
        writeBytes(boundary, out);
        writeBytes(TWO_DASHES, out);
        writeBytes(CR_LF, out);
    }

  
    public void writeTo(final OutputStream out) throws IOException {
        doWriteTo(out, true);
    }

   
    /**
     * Returns -1 if any part reports a negative length or the framing cannot be written; otherwise
     * returns the body sizes plus the framing bytes.
     */
    public long getTotalLength() {
        long contentLen = 0;
        for (final ContentBody part : this.parts) {
            long len = part.getContentLength();
            if (len < 0) {
                return -1;
            }
            contentLen += len;
        }
        // Measures framing only: with no parts and an ASCII boundary abc, the buffer holds --abc--
        // plus CRLF, so the total is 2 + 3 + 2 + 2 = 9 bytes.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            doWriteTo(out, false);
            byte[] extra = out.toByteArray();
            return contentLen + extra.length;
        } catch (IOException ex) {
            
            return -1;
        }
    }
}
