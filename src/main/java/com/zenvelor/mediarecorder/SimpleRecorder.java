/*
 * Wraps Android's MediaRecorder to record camera video with microphone audio into an MPEG-4 file
 * using H.264 and AAC. The constructor stores the encoding settings and creates the recorder, and
 * setCamera supplies the camera with its orientation and mirroring. initialize configures the
 * recorder from these and computes the rotation hint, startRecording prepares and starts it, and
 * stopRecording releases it. Errors and the max-duration event go to the optional ErrorEvents and
 * InfoEvents callbacks. Once the recorder is released the field stays null, so each instance
 * records once.
 */
package com.zenvelor.mediarecorder;

import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Build;
import android.util.Log;

import com.zenvelor.core.EntityGeneratorProtocol;
import com.zenvelor.core.recorder.BaseRecorder;

import java.io.IOException;

/**
 * 系统的录制器
 */

public class SimpleRecorder extends BaseRecorder {
    private static final String TAG = "SimpleRecorder";
    public static final String NAME = "SimpleRecorder";
    private MediaRecorder mediaRecorder;
    private String outputPath;
    private int videoWidth;//viedeo w
    private int videoHeight;//viedeo h
    private int audioBitRate;//audio bitrate
    private int videoBitRate;//video bitrate
    private int frameRate;//frameRate
    private int audioSampleRate;//audio sampleRate
    private int deviceOrientation; //设备方向
    private int cameraOrientation;//相机角度
    private int maxDuration;//最大录制时间
    private boolean mirrored;//是否镜像
    private Camera camera;
    private int videoRotation;//旋转角度

    private ErrorEvents errorEvents;
    private InfoEvents infoEvents;

    /**
     * Delegates to the settings constructor first; the error listener installed there reads
     * errorEvents only when an error arrives, so assigning the callbacks afterwards still takes
     * effect.
     */
    public SimpleRecorder(InfoEvents infoEvents, ErrorEvents errorEvents, String outputPath,
                          int videoWidth, int videoHeight, int audioBitRate,
                          int videoBitRate, int frameRate, int audioSampleRate, int deviceOrientation, int maxDuration) {
        this(outputPath, videoWidth, videoHeight, audioBitRate, videoBitRate, frameRate, audioSampleRate, deviceOrientation, maxDuration);
        this.infoEvents = infoEvents;
        this.errorEvents = errorEvents;
    }

    /**
     * Creates the recorder and its error listener at construction; used alone, this constructor
     * leaves both event fields null, so errors and info events are dropped.
     */
    public SimpleRecorder(String outputPath, int videoWidth, int videoHeight, int audioBitRate,
                          int videoBitRate, int frameRate, int audioSampleRate, int deviceOrientation, int maxDuration) {
        if (mediaRecorder == null) {
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
                @Override
                public void onError(MediaRecorder mr, int what, int extra) {
                    if (errorEvents != null) {
                        // Puts the platform's what code into the message under a fixed code; the
                        // extra value is not forwarded.
                        errorEvents.onError(0x00050101, "MediaRecorder异常：" + what);
                    }
                }
            });
        }
        this.outputPath = outputPath;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.audioBitRate = audioBitRate;
        this.videoBitRate = videoBitRate;
        this.frameRate = frameRate;
        this.audioSampleRate = audioSampleRate;
        this.deviceOrientation = deviceOrientation;
        this.maxDuration = maxDuration;
    }

    @Override
    public void initialize() {
        // Returns silently until setCamera has supplied a camera, and also after the recorder was
        // released.
        if (mediaRecorder == null || camera == null) {
            return;
        }
        // Returns the recorder to its initial state so the setter sequence below can run again.
        mediaRecorder.reset();
        camera.setPreviewCallback(null);
        try {
            // The camera must stop previewing and be unlocked before the recorder can take it
            // over; failures here are ignored so configuration continues.
            camera.stopPreview();
            camera.unlock();
        } catch (RuntimeException e) {
            //no-op
        }
        mediaRecorder.setCamera(camera);
        //根据情况进行配置
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        // The recorder requires sources before the output format and encoders after it, so these
        // calls must keep this order.
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        // Zero or negative leaves the duration unlimited; the info listener sets -1 once a limit
        // has been reached.
        if (maxDuration > 0) {
            mediaRecorder.setMaxDuration(maxDuration);
        }
        mediaRecorder.setOnInfoListener(infoListener);
        // Sensors at 90 or 270 degrees deliver frames turned on their side, so width and height
        // are swapped; for example 1280x720 with cameraOrientation 90 becomes setVideoSize(720,
        // 1280).
        if (cameraOrientation == 90 || cameraOrientation == 270) {
            mediaRecorder.setVideoSize(videoHeight, videoWidth);
        } else {
            mediaRecorder.setVideoSize(videoWidth, videoHeight);
        }
        Log.d("recorder-debug", "simplearecorder setVideoSize" + videoWidth + " " + videoHeight + " " + cameraOrientation);

        // Shifts the device orientation by a quarter turn; for example 0 gives 90 and 270 gives 0.
        int orient = (deviceOrientation + 90) % 360;

        // Mirrored capture with a 90-degree camera uses separate tables before and from API level
        // 26; other mirrored cases swap 90 and 270 and keep 0 and 180.
        if (mirrored) {
            switch (cameraOrientation) {
                case 90:
                    if (Build.VERSION.SDK_INT >= 26) {
                        if (orient == 90) {
                            //前置摄像头且是竖屏
                            videoRotation = 90;
                        } else if (orient == 270) {
                            videoRotation = 270;
                        } else {
                            // Example: orient 0 gives 180 and orient 180 gives 0.
                            videoRotation = (orient + 180) % 360;
                        }
                    } else {
                        // Before API 26: orient 0 gives 180, 270 stays 270, and 90 or 180 both
                        // give 90.
                        if (orient == 0) {
                            videoRotation = 180;
                        } else if (orient == 270) {
                            videoRotation = 270;
                        } else {
                            videoRotation = 90;
                        }
                    }
                    break;
                default:
                    if (orient == 90) {
                        videoRotation = 270;
                    } else if (orient == 270) {
                        videoRotation = 90;
                    } else {
                        videoRotation = orient;
                    }
                    break;
            }
        } else {
            // Unmirrored with a 270-degree camera from API 26 adds a half turn, so orient 90 gives
            // 270; otherwise orient is used as is.
            if (cameraOrientation == 270 && Build.VERSION.SDK_INT >= 26) {
                videoRotation = (orient + 180) % 360;
            } else {
                videoRotation = orient;
            }
        }


        Log.d("recorder-debug", "startRecord mediaRecorder setOrientHit orient = " + orient + " mVideoRotation = " + videoRotation
                 + " mDeviceOrient = " + deviceOrientation  +
                " mVideoBitrate=" + videoBitRate + " videoPath=" + outputPath);
        // Only a playback hint stored in the file; the encoded frames themselves are not rotated.
        mediaRecorder.setOrientationHint(videoRotation);
        mediaRecorder.setVideoEncodingBitRate(videoBitRate);
        mediaRecorder.setVideoFrameRate(frameRate);
        mediaRecorder.setAudioEncodingBitRate(audioBitRate);
        mediaRecorder.setAudioSamplingRate(audioSampleRate);

        // The output file must be set before prepare runs in startRecording.
        mediaRecorder.setOutputFile(outputPath);
    }

    @Override
    public void startRecording() {
        // prepare must follow initialize and precede start; IllegalStateException is a
        // RuntimeException, so its catch must come before the general one to keep its own code.
        try {
            mediaRecorder.prepare();
            mediaRecorder.start();// 开始录制
        } catch (IllegalStateException e) {
            e.printStackTrace();
            releaseMediaRecord();
            if (errorEvents != null) {
                errorEvents.onError(0x00050102, e.getMessage());
            }
        } catch (IOException e) {
            e.printStackTrace();
            releaseMediaRecord();
            if (errorEvents != null) {
                errorEvents.onError(0x00050103, e.getMessage());
            }
        } catch (RuntimeException e) {
            // Catches the remaining unchecked failures, such as start errors from the platform;
            // these are not printed.
            releaseMediaRecord();
            if (errorEvents != null) {
                errorEvents.onError(0x00050104, e.getMessage());
            }
        }
    }

    @Override
    public void stopRecording() {
        releaseMediaRecord();
    }

    /**
     * Does nothing when the recorder is already null, so repeated calls have no further effect.
     */
    public void releaseMediaRecord() {
        if (mediaRecorder != null) {
            // 清除Recorder的监听
            mediaRecorder.setOnErrorListener(null);
            mediaRecorder.setOnInfoListener(null);
            mediaRecorder.setPreviewDisplay(null);
            // 释放Recorder对象
            try {
                // stop throws if nothing was recorded; the failed instance is released and replaced
                // by a fresh one, and the finally block releases that replacement.
                try {
                    mediaRecorder.stop();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    mediaRecorder.release();
                    mediaRecorder = new MediaRecorder();
                } catch (Exception e) {
                    e.printStackTrace();
                    mediaRecorder.release();
                    mediaRecorder = new MediaRecorder();
                }
            } finally {
                if (mediaRecorder != null) {
                    mediaRecorder.release();
                }
                // Always nulls the field, so this instance cannot initialize or record again.
                mediaRecorder = null;
            }
        }
    }

    /**
     * 录制的限制监听
     */
    private MediaRecorder.OnInfoListener infoListener = new MediaRecorder.OnInfoListener() {
        @Override
        public void onInfo(MediaRecorder mediaRecorder, int what, int extra) {
            // 800 is MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED; other info events are
            // ignored.
            if (what == 800) {
                stopRecording();
                // Disables the limit so a later initialize skips setMaxDuration.
                maxDuration = -1;
                if (infoEvents != null) {
                    infoEvents.onState(256);
                }
            }
        }
    };


    /**
     * Only stores the values; they take effect on the next initialize, which uses them to swap the
     * video size and pick the rotation.
     */
    @Override
    public void setCamera(Camera camera, int orientation, boolean mirror) {
        this.camera = camera;
        this.cameraOrientation = orientation;
        this.mirrored = mirror;
    }

    /**
     * Factory registered under NAME that builds recorders from a positional argument array; it
     * offers no static methods and returns null for any name.
     */
    public static class SimpleRecorderGenerator implements EntityGeneratorProtocol.EntityGenerator {
        @Override
        public <Result> Result invokeStaticMethod(String methodName, Object[] argv) throws Exception {
            return null;
        }

        @Override
        public <Entity> Entity generateEntity(Object[] argv) throws Exception {
            // Arguments map as 0 infoEvents, 1 errorEvents, 2 path, 3 width, 4 height, 6 audio
            // bitrate, 7 video bitrate, 9 frame rate, 10 sample rate, 12 device orientation, 13
            // max duration; indices 5, 8 and 11 are not read, so the array needs at least 14
            // entries and the numeric slots must hold Integers.
            return (Entity) new SimpleRecorder((InfoEvents) argv[0], (ErrorEvents) argv[1], (String) argv[2], (int) argv[3], (int)argv[4], (int)argv[6], (int)argv[7],
                    (int)argv[9], (int)argv[10], (int)argv[12], (int)argv[13]);
        }
    }
}
