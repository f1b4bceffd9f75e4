/*
 * Holds the attributes of one stream entry from an M3U8 playlist: index, bandwidth, a URL
 * description and a resolution, from which width and height are derived. The setters are
 * package-private, so only code in this package fills an instance, and setting the resolution
 * immediately parses it into width and height.
 */
package com.zenvelor.videocache.m3u8;

import android.text.TextUtils;

import com.zenvelor.videocache.log.Logger;

public class M3u8Attrs {

    private static final String TAG = "M3u8Attrs";
    private static final String RESOLUTION_DIVIDER = "x";
    private long bandwith;
    private int index = 0;
    private int width = 0;
    private int height = 0;
    private String urlDesc;
    private String resolution;

    /**
     * Splits a resolution such as "1280X720" on the lowercase divider: lowercasing gives
     * "1280x720", so width becomes 1280 and height 720. An empty string, or one without the
     * divider, leaves both fields unchanged.
     */
    private void obtainWidthAndHeight(String resolution) {
        if (TextUtils.isEmpty(resolution)) {
            Logger.debug(TAG, "obtainWidthAndHeight, this.resolution is empty, return.");
            return;
        }
        resolution = resolution.toLowerCase();

        boolean contains = resolution.contains(RESOLUTION_DIVIDER);
        if (!contains) {
            Logger.debug(TAG, "obtainWidthAndHeight, this.resolution contains is false, return.");
            return;
        }

        String[] pic = resolution.split(RESOLUTION_DIVIDER);
        // Each half is parsed separately, so a non-numeric width does not stop the height from
        // being set; a part that fails to parse keeps its previous value, 0 by default.
        try {
            width = Integer.valueOf(pic[0]);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        try {
            height = Integer.valueOf(pic[1]);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public long getBandwith() {
        return bandwith;
    }

    void setBandwith(long bandwith) {
        this.bandwith = bandwith;
    }

    public int getWidth() {
        return width;
    }

    void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    void setHeight(int height) {
        this.height = height;
    }

    public String getUrlDesc() {
        return urlDesc;
    }

    void setUrlDesc(String urlDesc) {
        this.urlDesc = urlDesc;
    }

    public String getResolution() {
        return resolution;
    }

    void setResolution(String resolution) {
        this.resolution = resolution;
        obtainWidthAndHeight(this.resolution);
    }

    public int getIndex() {
        return index;
    }

    void setIndex(int index) {
        this.index = index;
    }

    @Override
    public String toString() {
        return "M3u8Attrs{" +
                "index=" + index +
                ", bandwith=" + bandwith +
                ", width=" + width +
                ", height=" + height +
                ", urlDesc='" + urlDesc + '\'' +
                '}';
    }
}
