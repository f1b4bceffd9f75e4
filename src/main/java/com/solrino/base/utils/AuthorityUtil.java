/*
 * Tests camera and microphone access by opening the device briefly instead of querying permission
 * state; each check releases what it opened before returning.
 */
package com.solrino.base.utils;

import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * 检测相机和录音权限
 */

public class AuthorityUtil {

    /**
     * 判断相机权限是否被禁用
     */
    public static boolean isCameraCanUse() {
        boolean canUse = true;
        Camera mCamera = null;
        try {
            // Opening the back camera and setting its orientation must both succeed; any
            // exception, such as a refused permission or a camera already in use, gives false.
            mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
            mCamera.setDisplayOrientation(90);
        } catch (Exception e) {
            canUse = false;
        }
        if (canUse) {
            mCamera.release();
        }
        return canUse;
    }

    /**
     * 检测录音权限是否被禁用
     */
    public static boolean isVoicePermission() {
        int sampleRateInHz = 22050;
        final int bufferSize = AudioRecord.getMinBufferSize(sampleRateInHz, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord mRecorder = null;
        try {
            mRecorder = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRateInHz, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            mRecorder.startRecording();
            // A recorder left STOPPED after startRecording counts as unavailable, as does any
            // exception while creating or starting it; every path releases the recorder it
            // created.
            if (mRecorder.getRecordingState() == AudioRecord.RECORDSTATE_STOPPED){
                mRecorder.release();
                return false;
            }else {
                mRecorder.release();
                return true;
            }
        } catch (Exception e) {
            if (mRecorder != null) {
                mRecorder.release();
            }
            return false;
        }
    }
}
