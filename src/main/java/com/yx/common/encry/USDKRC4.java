package com.yx.common.encry;

import java.nio.charset.Charset;

/**
 * RC4 for the values the SDK stores and for packet bodies marked enc=1. Strings go out as hex.
 */
public class USDKRC4 {

	private static final Charset UTF8 = Charset.forName("UTF-8");
	private static final byte[] KEY = "usdk_call_sdk".getBytes(UTF8);

	public static byte[] rc4(byte[] data) {
		int[] s = new int[256];
		for (int i = 0; i < 256; i++) {
			s[i] = i;
		}
		for (int i = 0, j = 0; i < 256; i++) {
			j = (j + s[i] + (KEY[i % KEY.length] & 0xff)) & 0xff;
			int t = s[i]; s[i] = s[j]; s[j] = t;
		}
		byte[] out = new byte[data.length];
		for (int k = 0, i = 0, j = 0; k < data.length; k++) {
			i = (i + 1) & 0xff;
			j = (j + s[i]) & 0xff;
			int t = s[i]; s[i] = s[j]; s[j] = t;
			out[k] = (byte) (data[k] ^ s[(s[i] + s[j]) & 0xff]);
		}
		return out;
	}

	public static byte[] encry_RC4_byte(String data) {
		return data == null ? null : rc4(data.getBytes(UTF8));
	}

	public static String encry_RC4_string(String data) {
		if (data == null) {
			return null;
		}
		byte[] b = rc4(data.getBytes(UTF8));
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02x", x & 0xff));
		}
		return sb.toString();
	}

	public static String decry_RC4(String hex) {
		if (hex == null || hex.length() % 2 != 0) {
			return null;
		}
		byte[] b = new byte[hex.length() / 2];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
		}
		return decry_RC4(b);
	}

	public static String decry_RC4(byte[] data) {
		return data == null ? null : new String(rc4(data), UTF8);
	}
}
