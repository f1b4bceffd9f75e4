package air.com.wuba.cardealertong.common.utils;

/**
 * Turns the \\uXXXX escapes that server texts carry back into their characters; other text is
 * kept as it is.
 */
public class UnicodeDecoder {

	public static String getUtf8String(String str) {
		if (str == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(str.length());
		int i = 0;
		while (i < str.length()) {
			char c = str.charAt(i);
			if (c == '\\' && i + 5 < str.length() && str.charAt(i + 1) == 'u' && isHex4(str, i + 2)) {
				sb.append((char) Integer.parseInt(str.substring(i + 2, i + 6), 16));
				i += 6;
			} else {
				sb.append(c);
				i++;
			}
		}
		return sb.toString();
	}

	private static boolean isHex4(String str, int start) {
		for (int k = start; k < start + 4; k++) {
			if (Character.digit(str.charAt(k), 16) < 0) {
				return false;
			}
		}
		return true;
	}
}
