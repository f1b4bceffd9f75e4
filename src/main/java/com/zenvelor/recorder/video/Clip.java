/*
 * Holds one recorded video clip's state, id, size, duration, orientation, file path and its first
 * and last frame bitmaps, and exposes them only through getters. The fields have package access,
 * so only code in this package can set them.
 */
package com.zenvelor.recorder.video;

import android.graphics.Bitmap;

public class Clip {
    /**
     * The state field holds one of these four codes, from idle through recording and composing to
     * composed. The int field accepts any value, so the range is a convention.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_RECORDING = 1;
    public static final int STATE_COMPOSING = 2;
    public static final int STATE_COMPOSED = 3;

    int state;                                 //词条状态
    String id;                                 //词条的ID
    int width;                                 //词条中视频文件的宽度
    int height;                                //词条中视频文件的高度
    long duration;             //词条中视频文件的时长
    Bitmap firstFrame;                                   //视频文件的片头（第一帧）图像
    Bitmap lastFrame;                                    //视频文件的片尾（最后一帧）图像
    int orientation;                           //视频文件的方向
    String path;                         //词条中视频文件的路径

    public String getId(){
        return id;
    }

    public int getState() {
        return state;
    }

    public long getDuration() {
        return duration;
    }

    public String getPath() {
        return path;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getOrientation() {
        return orientation;
    }

    public Bitmap getFirstFrame() {
        return firstFrame;
    }

    public Bitmap getLastFrame() {
        return lastFrame;
    }


}
