/*
 * Base64 round trip for strings using the Android codec and the platform default charset.
 */
package com.dortefen.android.library.utils;

import android.util.Base64;
import android.util.Log;

public class StringUtils {
    private static final String TAG = "StringUtils";
    public static String getBase64EncodeStr(String orignStr){
        byte[] encode = Base64.encode(orignStr.getBytes(), Base64.DEFAULT);
        String result = new String(encode);
        // DEFAULT wraps output with newlines, which are removed here so the result is a single
        // line.
        result = result.replace("\n", "").replace(" ","");
        return result;
    }

    public static String getDecodeBase64Str(String base64Str){
        try{
            byte[] baseByte = Base64.decode(base64Str, Base64.DEFAULT);
            base64Str = new String(baseByte);
        }catch (Exception e){
            Log.d(TAG, "还原base64str错误:" + base64Str);
            e.printStackTrace();
        }
        // On a decode failure the original input is returned unchanged.
        return base64Str;
    }
}
