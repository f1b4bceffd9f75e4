package com.yx.utils;

/**
 * Checks for IPv4 addresses and port numbers.
 */
public class UXIpUtil {

	public static boolean isIPv4(String ip) {
		if (ip == null) {
			return false;
		}
		String[] parts = ip.split("\\.", -1);
		if (parts.length != 4) {
			return false;
		}
		for (String p : parts) {
			if (!isIntNum(p) || p.length() > 3 || Integer.parseInt(p) > 255) {
				return false;
			}
		}
		return true;
	}

	public static boolean isIntNum(String s) {
		return s != null && s.matches("\\d+");
	}
}
