/*
 * Reads and writes one container layout: the four-byte MAGIC_HEADER, the big-endian original
 * length, the big-endian length of the encrypted block, the block, and then any plain bytes left
 * over. encryptAllFile encrypts the whole input, while encryptFile encrypts only the first 1024
 * bytes and copies the rest raw. Decryption checks the header, decrypts the block and appends the
 * rest of the stream unchanged. Input without the header is returned as read, so plain files pass
 * through. writeInt and readInt pair on the same byte order.
 */
package com.zenvelor.core.util.fileencrypt;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

public class FileEncryptUtils {
	public static final byte[] MAGIC_HEADER = new byte[] {'E', 'N', 'C', 'R'};
	/**
	 * 文件加密
	 */
	public static void encryptAllFile(String srcPath,String targetPath){
		// The whole source is held in memory. Any failure becomes a RuntimeException, and the
		// target may be left partly written.
		try {
			File f = new File(srcPath);
			byte[] bytes;
			try (FileInputStream fis = new FileInputStream(f)) {
				bytes = IOUtils.toByteArray(fis);
			}
			byte[] bmp = null;
			File t = new File(targetPath);
			try (DataOutputStream dos = new DataOutputStream(new FileOutputStream(t))) {
				dos.write(MAGIC_HEADER);
				writeInt(dos,bytes.length);
				bmp = EncryptUtils.encrypt(bytes,"YOUR_ENCRYPTION_KEY");
				writeInt(dos,bmp.length);
				dos.write(bmp);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}

	}
	/**根据路径加密文件
	 */
	public static void encryptFile(String srcPath, String targetPath) {
		try {
			File f = new File(srcPath);
			byte[] bytes;
			try (FileInputStream fis = new FileInputStream(f)) {
				bytes = IOUtils.toByteArray(fis);
			}
			byte[] bmp = null;
			File t = new File(targetPath);
			try (DataOutputStream dos = new DataOutputStream(new FileOutputStream(t))) {
			dos.write(MAGIC_HEADER);
			// Example: a 3000-byte file is written as header, 3000, the encrypted length of bytes
			// 0 to 1023, that block, then the raw 1976 remaining bytes. Inputs of 1024 bytes or
			// fewer are encrypted whole.
			if (bytes.length > 1024){//从1024byte  截断加密
				writeInt(dos,bytes.length);
				bmp = EncryptUtils.encrypt(Arrays.copyOfRange(bytes, 0, 1024),"YOUR_ENCRYPTION_KEY");
				writeInt(dos,bmp.length);
				dos.write(bmp);
				dos.write(bytes,1024,bytes.length - 1024);
			}else {
				writeInt(dos,bytes.length);
				bmp = EncryptUtils.encrypt(bytes,"YOUR_ENCRYPTION_KEY");
				writeInt(dos,bmp.length);
				dos.write(bmp);
			}
			}
		}catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}
	
	public static void decryptFile(String scrPath,String targetPath){
		// Errors are printed and swallowed, and no target file is created when decryption returns
		// null.
		try {
			File t = new File(targetPath);
			byte[] bmp = decryptFile(scrPath);
			if (bmp == null) {
				return;
			}
			try (FileOutputStream fos = new FileOutputStream(t)) {
				fos.write(bmp);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**根据路径解密文件
	 */
	public static byte[] decryptFile(String scrPath) {
		// Returns null on any failure, including the RuntimeException thrown by the stream
		// overload.
		try {
			File f = new File(scrPath);
			try (DataInputStream dis1 = new DataInputStream(new FileInputStream(f))) {
				return decryptFile(dis1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static byte[] decryptFile(InputStream dis) {
		try {
			byte[] magic = new byte[4];
			// A short read leaves zeros in the unread slots of magic; the pass-through branch
			// copies only count bytes, and -1 from an empty stream is clamped to 0.
			int count = dis.read(magic);
			if (magic[0]==MAGIC_HEADER[0]&&
					magic[1] == MAGIC_HEADER[1] &&
					magic[2] == MAGIC_HEADER[2] &&
					magic[3] == MAGIC_HEADER[3]){
				int old_length = readInt(dis);
				// old_length only sets the buffer's initial capacity and is not checked against
				// the output size.
				ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(old_length);
				int length = readInt(dis);
				byte[] bmp = new byte[length];
				// The encrypted bytes are read in full before decryption.
				new DataInputStream(dis).readFully(bmp,0,length);
				bmp = EncryptUtils.decrypt(bmp,"YOUR_ENCRYPTION_KEY");
				byteArrayOutputStream.write(bmp,0,bmp.length);
				// Appends the plain tail written by encryptFile; for encryptAllFile output nothing
				// remains.
				IOUtils.copy(dis,byteArrayOutputStream);
				// The caller's stream is closed in both branches.
				dis.close();
				return byteArrayOutputStream.toByteArray();
			}else {
				ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
				byteArrayOutputStream.write(magic, 0, Math.max(count, 0));
				IOUtils.copy(dis,byteArrayOutputStream);
				dis.close();
				return byteArrayOutputStream.toByteArray();
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}
	static int readInt(InputStream is) throws IOException {
		int ch1 = is.read();
		int ch2 = is.read();
		int ch3 = is.read();
		int ch4 = is.read();
		// Any -1 from read makes the OR negative, so a stream shorter than four bytes throws
		// EOFException.
		if ((ch1 | ch2 | ch3 | ch4) < 0)
			throw new EOFException();
		return ((ch1 << 24) + (ch2 << 16) + (ch3 << 8) + (ch4 << 0));
	}

	static void writeInt(OutputStream os,int v) throws IOException {
		byte[] writeb = new byte[4];
		// Big-endian order, most significant byte first: 1024 is written as 00 00 04 00, and
		// readInt turns those bytes back into 1024.
		writeb[0] = (byte) ((v >> 24) &0xff);
		writeb[1] = (byte) ((v >> 16) &0xff);
		writeb[2] = (byte) ((v >> 8) &0xff);
		writeb[3] = (byte) ((v >> 0) &0xff);

		os.write(writeb);
	}
}
