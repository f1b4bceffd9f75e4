package com.yx.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Base64 and SHA-1 helpers of the call SDK.
 */
public class UXDecrypt {

	private static final Charset UTF8 = Charset.forName("UTF-8");

	public static String encryptBASE64(String data) {
		if (data == null) {
			return "";
		}
		return Base64.encodeToString(data.getBytes(UTF8), Base64.NO_WRAP);
	}

	public static String decryptBASE64(String data) {
		if (data == null) {
			return "";
		}
		try {
			return new String(Base64.decode(data, Base64.NO_WRAP), UTF8);
		} catch (IllegalArgumentException e) {
			return "";
		}
	}

	public static String SHA1(String data) {
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-1");
			byte[] b = md.digest(data.getBytes(UTF8));
			StringBuilder sb = new StringBuilder();
			for (byte x : b) {
				sb.append(String.format("%02x", x & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
