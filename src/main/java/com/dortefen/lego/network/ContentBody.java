package com.dortefen.lego.network;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * One part of a multipart/form-data body; HttpMutiPart builds each part's headers from these
 * getters.
 */
public abstract class ContentBody {
	/**
	 * Constructs a new instance of this class
	 */
	protected ContentBody() {
	}

	/**
	 * Gets the form field name of this content
	 */
	abstract String getName();

	/**
	 * Gets the mime type of this content
	 */
	abstract String getMimeType();

	/**
	 * Gets the file name of this content
	 */
	abstract String getFilename();

	/**
	 * Writes the body of this content to the given stream
	 */
	abstract void writeTo(OutputStream aOut) throws IOException;

	/**
	 * Gets the content transfer encoding of this content
	 */
	abstract String getTransferEncoding();

	/**
	 * Get the body content length, in bytes
	 */
	abstract long getContentLength();

	/**
	 * Builds the Content-Disposition value, e.g. name "f" with file "a.txt" gives form-data;
	 * name="f"; filename="a.txt". With a null file name the filename parameter is left out, and
	 * names are not escaped.
	 */
	protected String getContentDisp() {
		StringBuilder buffer = new StringBuilder();
		buffer.append("form-data; name=\"");
		buffer.append(this.getName());
		buffer.append("\"");
		if (this.getFilename() != null) {
			buffer.append("; filename=\"");
			buffer.append(this.getFilename());
			buffer.append("\"");
		}
		return buffer.toString();
	}

	/**
	 * Adds "; charset=" only when getCharset is not null; by default this gives e.g.
	 * "application/octet-stream; charset=UTF-8".
	 */
	protected String getContentType() {
		StringBuilder buffer = new StringBuilder();
		buffer.append(this.getMimeType());
		if (this.getCharset() != null) {
			buffer.append("; charset=");
			buffer.append(this.getCharset().name());
		}
		return buffer.toString();
	}

	protected Charset getCharset() {
		return Charset.forName("UTF-8");
	}
}
