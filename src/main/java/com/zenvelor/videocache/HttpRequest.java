package com.zenvelor.videocache;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A request a player sends to the proxy: the source url (still encoded), the byte range it asks
 * for, and for m3u8 segments the prefix and master playlist they belong to.
 */
class HttpRequest {

    private static final Pattern RANGE_HEADER_PATTERN = Pattern.compile("[R,r]ange:[ ]?bytes=(\\d*)-");
    private static final Pattern URL_PATTERN = Pattern.compile("GET /(.*) HTTP");
    private static final String PREFIX_PARAM = "__prefix=";

    public final String url;
    public final String prefix;
    public final long rangeOffset;
    public final boolean partial;
    private String masterUrl;

    HttpRequest(String request) {
        Preconditions.checkNotNull(request);
        long offset = findRangeOffset(request);
        this.rangeOffset = Math.max(0, offset);
        this.partial = offset >= 0;
        String uri = findUri(request);
        int p = uri.indexOf(PREFIX_PARAM);
        if (p > 0 && uri.charAt(p - 1) == '&') {
            this.prefix = uri.substring(p + PREFIX_PARAM.length());
            this.url = uri.substring(0, p - 1);
        } else {
            this.prefix = null;
            this.url = uri;
        }
    }

    static HttpRequest read(InputStream inputStream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
        StringBuilder sb = new StringBuilder();
        String line;
        while (!TextUtils.isEmpty(line = reader.readLine())) {
            sb.append(line).append('\n');
        }
        return new HttpRequest(sb.toString());
    }

    private long findRangeOffset(String request) {
        Matcher matcher = RANGE_HEADER_PATTERN.matcher(request);
        if (matcher.find()) {
            String rangeValue = matcher.group(1);
            return TextUtils.isEmpty(rangeValue) ? 0 : Long.parseLong(rangeValue);
        }
        return -1;
    }

    private String findUri(String request) {
        Matcher matcher = URL_PATTERN.matcher(request);
        if (matcher.find()) {
            return matcher.group(1);
        }
        throw new IllegalArgumentException("Invalid request `" + request + "`: url not found!");
    }

    void setMasterUrl(String masterUrl) {
        this.masterUrl = masterUrl;
    }

    String getMasterUrl() {
        return masterUrl;
    }

    @Override
    public String toString() {
        return "HttpRequest{rangeOffset=" + rangeOffset + ", partial=" + partial + ", url='" + url + '\''
                + ", prefix='" + prefix + '\'' + ", masterUrl='" + masterUrl + '\'' + '}';
    }
}
