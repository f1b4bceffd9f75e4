package com.yx.utils;

import java.net.URLEncoder;
import java.util.Map;

/**
 * Formats request parameters as key=value pairs joined by '&', the values URL-encoded.
 */
public class UXHttpUtil {

	public static String formatKeyValue(Map<String, Object> data) {
		StringBuilder sb = new StringBuilder();
		if (data == null) {
			return "";
		}
		for (Map.Entry<String, Object> e : data.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			String v = e.getValue() == null ? "" : String.valueOf(e.getValue());
			try {
				v = URLEncoder.encode(v, "UTF-8");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			sb.append(e.getKey()).append('=').append(v);
		}
		return sb.toString();
	}
}
