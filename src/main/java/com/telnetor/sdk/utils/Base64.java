/*
 * Converts bytes to and from Base64 using the standard alphabet and = padding. encode() emits one
 * four-character group per three input bytes and adds a space after every fifteen groups. decode()
 * skips whitespace before each group, so it reads that output back.
 */
package com.telnetor.sdk.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Provides Base64 encoding and decoding.
 */
public class Base64 {

	/**
	 * The base64 alphabet.
	 */
	private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
			.toCharArray();

	/**
	 * Maps one character to its 6-bit value: 'a' gives 26 and '0' gives 52. '=' gives 0 so padding
	 * adds only zero bits, and any other character throws.
	 */
	private static int toSextet(char ch) {
		int value;
		if (ch >= 'A' && ch <= 'Z') {
			value = ch - 'A';
		} else if (ch >= 'a' && ch <= 'z') {
			value = ch - 'a' + 26;
		} else if (ch >= '0' && ch <= '9') {
			value = ch - '0' + 26 + 26;
		} else {
			switch (ch) {
				case '+':
					value = 62;
					break;
				case '/':
					value = 63;
					break;
				case '=':
					value = 0;
					break;
				default:
					throw new RuntimeException("unexpected code: " + ch);
			}
		}
		return value;
	}

	/**
	 * Decodes the Base64 string into the supplied OutputStream, skipping whitespace
	 * between quanta.
	 * 
	 * @param encoding
	 * @param out
	 * @throws java.io.IOException
	 */
	private static void decodeToStream(String encoding, OutputStream out) throws IOException {
		// Whitespace is skipped only between groups, and each group needs four characters left, so
		// a group split by whitespace or cut short throws.
		int offset = 0;
		int length = encoding.length();

		// Process each character
		while (offset < length) {
			// Skip whitespace
			while (offset < length && encoding.charAt(offset) <= ' ') {
				offset++;
			}

			// Are we done?
			if (offset == length) {
				break;
			}

			// Decode quantum
			int decodedInt = (toSextet(encoding.charAt(offset)) << 18)
						+ (toSextet(encoding.charAt(offset + 1)) << 12)
						+ (toSextet(encoding.charAt(offset + 2)) << 6) + (toSextet(encoding.charAt(offset + 3)));

			// For "TWE=" the sextets 19, 22, 4 and 0 give 0x4D6100, so bytes 0x4D and 0x61 are
			// written and the '=' in the fourth place ends the loop.
			out.write((decodedInt >> 16) & 0xFF);
			// Padding ends decoding, so any characters after a padded group are ignored.
			if (encoding.charAt(offset + 2) == '=') {
				// That's the entire quantum, so quit
				break;
			}
			out.write((decodedInt >> 8) & 0xFF);
			if (encoding.charAt(offset + 3) == '=') {
				break;
			}
			out.write((decodedInt) & 0xFF);
			offset += 4;
		}
	}

	public static byte[] decode(String encoding) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			decodeToStream(encoding, out);
		} catch (IOException e) {
			throw new RuntimeException(); // never happens
		}
		byte decodedBytes[] = out.toByteArray();
		try {
			out.close();
		} catch (IOException e) {
			System.err.println("Error while decoding BASE64: " + e.toString());
		}
		return decodedBytes;
	}

	public static String encode(byte unEncoded[]) {
		int OFFSET = 0;
		int unencodedLength = unEncoded.length;
		StringBuffer buffer = new StringBuffer(unEncoded.length * 3 / 2);
		int last = unencodedLength - 3;
		int value = 0;
		int num = 0;
		int i = OFFSET;
		while (i <= last) {
			int encoded = ((unEncoded[i] & 0xff) << 16) | ((unEncoded[i + 1] & 0xff) << 8)
					| (unEncoded[i + 2] & 0xff);
			buffer.append(ALPHABET[(encoded >> 18) & 0x3f]);
			buffer.append(ALPHABET[(encoded >> 12) & 0x3f]);
			buffer.append(ALPHABET[(encoded >> 6) & 0x3f]);
			buffer.append(ALPHABET[encoded & 0x3f]);
			i += 3;
			// num counts groups since the last space and reaches 14 on the fifteenth group. A
			// space therefore follows every 60 output characters, including after the last group
			// of a 45-byte input.
			if (num >= 14) {
				num = 0;
				buffer.append(" ");
			} else {
				num++;
			}
		}
		// Handles the bytes left after the full groups. Two bytes give three characters and one
		// '=', so 0x4D, 0x61 gives "TWE=". One byte gives two characters and "==", and none adds
		// nothing.
		if (i == unencodedLength - OFFSET - 2) {
			value = ((unEncoded[i] & 0xff) << 16) | ((unEncoded[i + 1] & 0xff) << 8);
			buffer.append(ALPHABET[(value >> 18) & 0x3f]);
			buffer.append(ALPHABET[(value >> 12) & 0x3f]);
			buffer.append(ALPHABET[(value >> 6) & 0x3f]);
			buffer.append("=");
		} else if (i == unencodedLength - OFFSET - 1) {
			value = (unEncoded[i] & 0xff) << 16;
			buffer.append(ALPHABET[(value >> 18) & 0x3f]);
			buffer.append(ALPHABET[(value >> 12) & 0x3f]);
			buffer.append("==");
		}
		return buffer.toString();
	}
}
