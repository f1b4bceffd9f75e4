/*
 * Plain serializable holder for a recorded video: its file path, cover image path, duration,
 * rotation and pixel sizes of both; toString prints every field.
 */
package com.android.gmacs.record;

import java.io.Serializable;

public class VideoModel implements Serializable{
    public String path;
    public String cover;
    public long duration;
    public int rotation;
    public int width;
    public int height;
    public int coverWidth;
    public int coverHeight;

    @Override
    public String toString() {
        return "VideoModel path=" + path+" cover="+cover+" duration="+duration+" rotation="+rotation+" width="+width+" height="+height+" cover.w="+coverWidth+" cover.h="+coverHeight;
    }
}
