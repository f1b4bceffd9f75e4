/*
 * Reads a stream to its end in 1024-byte chunks and returns all the bytes.
 */
package com.solrino.buyerphone.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class StreamTools {
	/**
	 * @return byte[] byte数组
	 */
	public static byte[] getBytes(InputStream is) throws Exception {
		ByteArrayOutputStream baops = new ByteArrayOutputStream();
		byte[] bys = new byte[1024];
		int len = 0;
		while ((len = is.read(bys)) != -1)
			baops.write(bys, 0, len);
		// The caller's stream is closed here, so it cannot be read again.
		is.close();
		baops.flush();
		return baops.toByteArray();
	}

}
