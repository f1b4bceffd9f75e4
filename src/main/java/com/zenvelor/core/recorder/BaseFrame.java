package com.zenvelor.core.recorder;

import android.graphics.Bitmap;

/**
 * One frame of the engine: a video picture (YUV data or a texture), or a block of audio samples,
 * with its timestamp in its source and its absolute timestamp on the timeline. The codec's frames
 * and the timeline's placeholder frames implement it.
 */
public abstract class BaseFrame {

    public abstract Bitmap toBitmap(int width, int height);

    public abstract void release();

    public abstract byte[] getYUVData();

    public abstract void copyYUVData(byte[] data, int width, int height, int orientation, int flag, boolean zFlag) throws Exception;

    public abstract int getSampleSize();

    public abstract short[] getSampleData();

    public abstract boolean hasAudioFrame();

    public abstract boolean hasVideoFrame();

    public abstract void gatherFromGL(int textureId, int width, int height) throws Exception;

    public abstract int toTexture(int oldTextureID);

    public abstract void fromTexture(int id);

    public abstract void setTimeStamp(long timeStamp);

    public abstract long getTimeStamp();

    public abstract void setAbsoluteTimeStamp(long time);

    public abstract long getAbsoluteTimeStamp();

    public abstract void copySampleDataToParam(short[] sample);

    public abstract byte[] copyDataToParam(byte[] originData);

    public abstract void copyFrame(BaseFrame frame, boolean zFlag);
}
