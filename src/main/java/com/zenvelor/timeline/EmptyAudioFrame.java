/*
 * An audio-only frame that carries nothing but a timestamp. It reports having audio and no video,
 * and every data, texture and copy method is a no-op or returns null, zero or an empty array.
 * Callers that branch on hasAudioFrame therefore route it as audio without touching any sample
 * buffer.
 */
package com.zenvelor.timeline;

import android.graphics.Bitmap;

import com.zenvelor.core.IUnProguard;
import com.zenvelor.core.recorder.BaseFrame;

public class EmptyAudioFrame extends BaseFrame implements IUnProguard {
    /**
     * Both the relative and the absolute timestamp setters write this one field, so whichever is
     * set last wins, and both getters return it. It defaults to 0.
     */
    private long mTimestamp = 0;

    @Override
    public Bitmap toBitmap(int width, int height) {
        return null;
    }

    @Override
    public void release() {

    }

    @Override
    public byte[] getYUVData() {
        return null;
    }

    @Override
    public void copyYUVData(byte[] data, int width, int height, int orientation, int flag, boolean zFlag) throws Exception {

    }

    @Override
    public int getSampleSize() {
        return 0;
    }

    @Override
    public short[] getSampleData() {

        // A zero-length array rather than null, so code that loops over samples simply does
        // nothing.
        return new short[0];
    }

    @Override
    public boolean hasAudioFrame() {
        // True even though no samples exist, so consumers treat this frame as audio.
        return true;
    }

    @Override
    public boolean hasVideoFrame() {
        return false;
    }

    @Override
    public void gatherFromGL(int textureId, int width, int height) throws Exception {

    }

    @Override
    public int toTexture(int oldTextureID) {
        return 0;
    }

    @Override
    public void fromTexture(int id) {

    }

    @Override
    public void setTimeStamp(long timeStamp) {
        this.mTimestamp = timeStamp;
    }

    @Override
    public long getTimeStamp() {
        return mTimestamp;
    }

    @Override
    public void setAbsoluteTimeStamp(long time) {
        this.mTimestamp = time;
    }

    @Override
    public long getAbsoluteTimeStamp() {
        return mTimestamp;
    }

    @Override
    public void copySampleDataToParam(short[] sample) {

    }

    @Override
    public byte[] copyDataToParam(byte[] originData) {
        return null;
    }

    @Override
    public void copyFrame(BaseFrame frame, boolean zFlag) {

    }
}
