/*
 * Declares a face tracker fed YUV frames through inputData; it exposes key points, head pitch, yaw
 * and roll, and geometry helpers computed from a point array.
 */
package com.zenvelor.core;

public interface IFace {

    void setImageMode(int mode);

    void setActive(boolean isActive);

    float[] getFaceKeyPoints();

    float[] getNose(float[] points);

    float[] getEyebrowCenter(float[] points);

    float getFaceAngle(float[] points);

    float getEyesDistance(float[] points);

    float getPitch();

    float getYaw();

    float getRoll();

    void inputData(byte[] yuvData, int width, int height);

    void discard();
}
