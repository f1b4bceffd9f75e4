/*
 * Reads a raw resource as text, line by line, into one string.
 */
package com.zenvelor.core.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class TextResReader {

    /**
     * 根据资源id读取raw下面文本文件
     */
    public static String readTextFileFromRes(Context ctx, int id) {
        // Each line gets "\n" appended, so the result ends with a newline even when the file does
        // not, and "\r\n" endings become "\n". On an IOException the lines read so far are
        // returned.
        StringBuilder sb = new StringBuilder();
        InputStream is = null;
        String s = null;
        try {
            is = ctx.getResources().openRawResource(id);
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            while((s = br.readLine())!=null){
                sb.append(s).append("\n");
            }
            is.close();
            isr.close();
            br.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return sb.toString();
    }
}
