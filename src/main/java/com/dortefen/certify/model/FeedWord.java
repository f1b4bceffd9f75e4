package com.dortefen.certify.model;

import org.json.JSONObject;

/**
 * What the licence capture page asks the user to read in the video: the word, its background
 * music and the order it belongs to ("word", "music", "oid" of the page's "q" argument).
 */
public class FeedWord {
    private final String word;
    private final String music;
    private final String oid;

    public FeedWord(JSONObject json) {
        word = json.optString("word");
        music = json.optString("music");
        oid = json.optString("oid");
    }

    public String getWord() {
        return word;
    }

    public String getMusic() {
        return music;
    }

    public String getOid() {
        return oid;
    }
}
