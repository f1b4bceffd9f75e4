package com.zenvelor.videocache.m3u8;

import com.dortefen.android.library.network.http.ServerSetting;
import com.zenvelor.videocache.log.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a master playlist: each #EXT-X-STREAM-INF variant (bandwidth, resolution) and the
 * segment urls of its own playlist.
 */
public final class M3u8Parser {

    private static final String TAG = "M3u8Parser";
    private static final String STREAM_INF = "#EXT-X-STREAM-INF:";

    private M3u8Parser() {
    }

    public static M3u8Helper.M3u8Data parse(String url) {
        M3u8Helper.M3u8Data data = new M3u8Helper.M3u8Data(url);
        try {
            List<String> lines = read(url);
            long bandwidth = -1;
            String resolution = null;
            int index = 0;
            for (String line : lines) {
                if (line.startsWith(STREAM_INF)) {
                    bandwidth = parseLong(attribute(line, "BANDWIDTH"));
                    resolution = attribute(line, "RESOLUTION");
                } else if (bandwidth >= 0 && !line.isEmpty() && !line.startsWith("#")) {
                    String variantUrl = new URL(new URL(url), line).toString();
                    M3u8StreamInfo info = new M3u8StreamInfo(bandwidth);
                    for (String segment : read(variantUrl)) {
                        if (!segment.isEmpty() && !segment.startsWith("#")) {
                            info.getUrls().add(new URL(new URL(variantUrl), segment).toString());
                        }
                    }
                    data.getEntries().add(new AbstractMap.SimpleEntry<>(variantUrl, info));
                    M3u8Attrs attrs = new M3u8Attrs();
                    attrs.setIndex(index++);
                    attrs.setBandwith(bandwidth);
                    attrs.setUrlDesc(variantUrl);
                    if (resolution != null) {
                        attrs.setResolution(resolution);
                    }
                    data.getAttrs().add(attrs);
                    bandwidth = -1;
                    resolution = null;
                }
            }
        } catch (IOException e) {
            Logger.warn(TAG, "parse, error reading " + url, e);
        }
        return data;
    }

    private static String attribute(String line, String name) {
        for (String part : line.substring(STREAM_INF.length()).split(",")) {
            int eq = part.indexOf('=');
            if (eq > 0 && part.substring(0, eq).trim().equals(name)) {
                return part.substring(eq + 1).trim().replace("\"", "");
            }
        }
        return null;
    }

    private static long parseLong(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static List<String> read(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(ServerSetting.rewrite(url)).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        List<String> lines = new ArrayList<>();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line.trim());
            }
            reader.close();
        } finally {
            conn.disconnect();
        }
        return lines;
    }
}
