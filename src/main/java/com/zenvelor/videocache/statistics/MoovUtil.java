/*
 * Reads a file laid out as a sequence of ISO base media boxes, each starting with a 4-byte
 * big-endian size and a 4-byte type, and returns the size of the moov box. getMoovLength walks
 * from offset 0, jumping ahead by each box size, and uses byteArr2HexStr and convertHexToString to
 * turn the size bytes into a number and the type bytes into text.
 */
package com.zenvelor.videocache.statistics;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.RandomAccessFile;

/**
 *  moov 箱子位置信息
 */

public class MoovUtil {

    public static final String END_DOWNLOAD = ".download";
    private static final String TAG = "MoovUtil";
    private static final String MOOV_TYPE = "moov";

    /**
     * Returns 0 for an empty path, when no moov box appears among the headers examined, or when
     * any exception occurs while opening or reading; the file is closed in every case.
     */
    public static long getMoovLength(String moovPath) {
        long moovSize = 0;
        long fileLength = -1;
        RandomAccessFile randomAccessFile = null;

        try {
            if (TextUtils.isEmpty(moovPath)) {
                return moovSize;
            }

            String fileUrl = moovPath;
            File file = null;
            try {
                file = new File(moovPath);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (file == null) {
                try {
                    if (moovPath.endsWith(END_DOWNLOAD)) {
                        fileUrl = moovPath.substring(0, moovPath.indexOf(END_DOWNLOAD));
                    }
                    file = new File(fileUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // At most six box headers are examined before giving up.
            int maxCount = 6;
            int count = 0;
            long startPosition = 0;
            randomAccessFile = new RandomAccessFile(file, "r");
            fileLength = randomAccessFile.length();

            while (count < maxCount) {
                randomAccessFile.seek(startPosition);
                byte[] head = new byte[8];
                // Near the end of the file, read may fill fewer than 8 bytes; the rest stay zero,
                // which yields a size of 0.
                randomAccessFile.read(head);

                byte[] head2 = new byte[4];
                byte[] head3 = new byte[4];

                for (int i = 0; i < 4; i++) {
                    head2[i] = head[i];
                }
                for (int i = 4; i < 8; i++) {
                    head3[i - 4] = head[i];
                }

                String typeHex = byteArr2HexStr(head3, 0);
                String realType = convertHexToString(typeHex);
                String sizeHex = byteArr2HexStr(head2, 0);
                // For example, size bytes 00 00 01 00 become "00000100" and parse to 256, so the
                // next header is read 256 bytes further on.
                Long sizeBitCount = Long.parseLong(sizeHex, 16);
                // A size of 0 leaves startPosition unchanged, so the same header is read again on
                // each pass until the count runs out.
                if (sizeBitCount > 0) {
                    startPosition = startPosition + sizeBitCount;
                }

                if (MOOV_TYPE.equalsIgnoreCase(realType)) {
                    Log.d(TAG, "getMoovLength, path:" + fileUrl + "--moov size:" + sizeBitCount + "--fileLength:" + fileLength);
                    return sizeBitCount;
                }
                count++;
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "getMoovLength error, path:" + moovPath + "--fileLength:" + fileLength);
        } finally {
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return moovSize;
    }

    private static String convertHexToString(String hex) {
        StringBuilder strBuilder = new StringBuilder();
        // Each pair of hex digits becomes one character; a trailing odd digit is dropped.
        for (int i = 0; i < hex.length() - 1; i += 2) {
            String hexTemp = hex.substring(i, i + 2);
            int decimal = Integer.parseInt(hexTemp, 16);
            strBuilder.append((char) decimal);
        }
        return strBuilder.toString();
    }

    private static String byteArr2HexStr(byte[] arrB, int offset) throws Exception {
        StringBuffer strBuffer = new StringBuffer(8);
        // Always reads exactly four bytes from offset and yields eight lowercase hex digits.
        for (int i = offset; i < offset + 4; i++) {
            int intTmp = arrB[i];
            // 把负数转换为正数
            while (intTmp < 0) {
                // Java bytes are signed, so adding 256 maps -1, for example, to 255, which prints
                // as "ff".
                intTmp = intTmp + 256;
            }
            // 小于0F的数需要在前面补0
            if (intTmp < 16) {
                strBuffer.append("0");
            }
            strBuffer.append(Integer.toString(intTmp, 16));
        }
        return strBuffer.toString();
    }
}
