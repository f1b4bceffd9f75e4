package com.yx.common.encry;

import com.yx.utils.UXDecrypt;

import java.nio.charset.Charset;

/**
 * Packet body encryption by the head's "enc" mode (1: RC4, else plain) and request signatures.
 */
public class USDKKeyEntryManage {

	public static byte[] getEncryBody(int enc, String body) {
		if (body == null) {
			return null;
		}
		if (enc == 1) {
			return USDKRC4.encry_RC4_byte(body);
		}
		return body.getBytes(Charset.forName("UTF-8"));
	}

	public static String getSignEncry(String data) {
		return UXDecrypt.SHA1(data);
	}
}
