package com.zenvelor.videocache.headers;

import java.util.Map;

/**
 * Extra headers for the requests the proxy sends to the source.
 */
public interface HeaderInjector {

    Map<String, String> addHeaders(String url);
}
