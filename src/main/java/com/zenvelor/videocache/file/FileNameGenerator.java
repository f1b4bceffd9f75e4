package com.zenvelor.videocache.file;

/**
 * The cache file name of a url.
 */
public interface FileNameGenerator {

    String generate(String url);
}
