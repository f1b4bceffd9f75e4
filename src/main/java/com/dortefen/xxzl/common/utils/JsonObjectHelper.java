package com.dortefen.xxzl.common.utils;

import android.content.Context;
import android.os.Bundle;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonObjectHelper {

    /**
     * Every value is stored as a string through optString, so nested objects and arrays become
     * their JSON text.
     */
    public static Bundle json2bundle(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        Bundle args = new Bundle();
        Iterator<String> iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            args.putString(key, jsonObject.optString(key));
        }
        return args;
    }

    private static InputStream getInput(Context context, String path) throws IOException {
        // A network failure returns null here, while asset and file errors are thrown to the
        // caller's catch.
        if (path.startsWith("http://") || path.startsWith("https://")) {
            try {
                return new URL(path).openConnection().getInputStream();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        } else if (path.startsWith("file:///android_asset")) {
            return context.getAssets().open(path.replace("file:///android_asset/", ""));
        } else {
            return new FileInputStream(path);
        }
    }

    public static JSONObject getJsonObject(Context c, String jsonPath) {
        try {
            InputStream is = getInput(c, jsonPath);
            if (is == null) {
                return null;
            }
            // Lines are joined without their line breaks before parsing, which changes nothing
            // outside JSON strings.
            InputStreamReader istream = new InputStreamReader(is);
            BufferedReader buffer = new BufferedReader(istream);
            StringBuilder builder = new StringBuilder();
            while (true) {
                String str;
                try {
                    str = buffer.readLine();
                } catch (IOException e) {
                    buffer.close();
                    throw e;
                }
                if (str == null) {
                    buffer.close();
                    is.close();
                    istream.close();
                    return new JSONObject(builder.toString());
                }
                builder.append(str);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        } catch (JSONException e3) {
            e3.printStackTrace();
        }
        return null;
    }
    /**
     * Passes the whole stream to Rsa.decrypt and parses the text it returns. Any Throwable yields
     * null, and the stream is closed in finally.
     */
    public static JSONObject getEncreptJsonObject(Context c, String jsonpath) {
        InputStream is = null;
        try {
            is = getInput(c, jsonpath);
            if(is == null){
                return  null;
            }
            JSONObject jsonObject = new JSONObject(Rsa.decrypt(is));
            return jsonObject;
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
