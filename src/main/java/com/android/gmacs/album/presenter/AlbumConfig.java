package com.android.gmacs.album.presenter;

/**
 * How the albums preview shows each talk: its newest rowsPerTalk rows of rowCount pictures and
 * videos (at most rowsPerTalk x rowCount of them), of the kinds in category.
 */
public class AlbumConfig {
    public final int rowsPerTalk;
    public final int rowCount;
    public final String[] category;

    public AlbumConfig(int rowsPerTalk, int rowCount, String[] category) {
        this.rowsPerTalk = rowsPerTalk;
        this.rowCount = rowCount;
        this.category = category;
    }
}
