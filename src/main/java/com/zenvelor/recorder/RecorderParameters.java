/*
 * Holds the output-video and pipeline settings that RecorderForIM reads during initialize().
 * Instances come only from Builder, which starts every field at the DEFAULT_* constants and lets
 * callers override them through chained setters. build() copies the values into a new object and
 * normalises the input pixel format on the way.
 */
package com.zenvelor.recorder;

public class RecorderParameters {

    /**
     * RecorderForIM.checkGenerators accepts only this name or SimpleRecorder as the recorder.
     */
    public static final String DEFAULT_RECORDER = "FFmpegRecorder"; // 默认所使用的Recorder
    public static final String DEFAULT_FRAME = "Frame"; // 默认所使用的Frame

    public static final int DEFAULT_WIDTH = 360; // 输出视频宽度
    public static final int DEFAULT_HEIGHT = 360; // 输出视频高度
    public static final int DEFAULT_FRAME_RATE = 15; // 输出视频帧率
    /**
     * Evaluates to 800000 and ends up in the encoder config's videoBitrate.
     */
    public static final int DEFAULT_BIT_RATE = 800 * 1000; // 输出视频码率

    public static final boolean DEFAULT_USE_EFFECT = false; // 是否使用特效
    public static final boolean DEFAULT_USE_SOUND_TOUCH = false; // 是否使用音调、音速调节
    public static final int DEFAULT_INPUT_PIXEL_FORMAT = 43; // Recorder默认输入的像素格式
    public static final int DEFAULT_ENCODER_FORMAT = 1; // 编码器默认输入的像素格式


    private int width; // 输出视频宽度
    private int height; // 输出视频高度
    private int frameRate; // 输出视频帧率
    private int bitRate; // 输出视频码率
    /**
     * RecorderForIM.initialize() fails unless this is FFmpegRecorder or SimpleRecorder; null fails
     * too.
     */
    private String recorder; // 所使用的Recorder
    private String frame; // 所使用的Frame

    private boolean useEffect; // 是否使用特效
    private boolean useSoundTouch; // 是否使用音调、音速调节

    private int inputPixelFormat; // Recorder需要输入的像素格式
    private int encoderFormat; // 编码器需要输入的像素格式

    /**
     * Private, so instances can only come from Builder.build().
     */
    private RecorderParameters() {

    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getRecorder() {
        return recorder;
    }

    public String getFrame() {
        return frame;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public int getBitRate() {
        return bitRate;
    }

    public boolean isUseEffect() {
        return useEffect;
    }

    public boolean isUseSoundTouch() {
        return useSoundTouch;
    }

    public int getInputPixelFormat() {
        return inputPixelFormat;
    }

    public int getEncoderFormat() {
        return encoderFormat;
    }

    /**
     * Mutable and reusable: each build() copies the current values into a new RecorderParameters,
     * so later setter calls leave built objects unchanged. No setter checks its input.
     */
    public static class Builder {

        private int width = DEFAULT_WIDTH;
        private int height = DEFAULT_HEIGHT;
        private int frameRate = DEFAULT_FRAME_RATE;
        private int bitRate = DEFAULT_BIT_RATE;

        private String recorder = DEFAULT_RECORDER;
        private String frame = DEFAULT_FRAME;

        private boolean useEffect = DEFAULT_USE_EFFECT;
        private boolean useSoundTouch = DEFAULT_USE_SOUND_TOUCH;

        private int inputPixelFormat = DEFAULT_INPUT_PIXEL_FORMAT;
        private int encoderFormat = DEFAULT_ENCODER_FORMAT;

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setFrameRate(int frameRate) {
            this.frameRate = frameRate;
            return this;
        }

        public Builder setBitRate(int bitRate) {
            this.bitRate = bitRate;
            return this;
        }

        public Builder setRecorder(String recorder) {
            this.recorder = recorder;
            return this;
        }

        public Builder setFrame(String frame) {
            this.frame = frame;
            return this;
        }

        public Builder setUseEffect(boolean useEffect) {
            this.useEffect = useEffect;
            return this;
        }

        public Builder setUseSoundTouch(boolean useSoundTouch) {
            this.useSoundTouch = useSoundTouch;
            return this;
        }

        public Builder setInputPixelFormat(int inputPixelFormat) {
            this.inputPixelFormat = inputPixelFormat;
            return this;
        }

        /**
         * Still honoured: build() copies this value unchanged, with no range check.
         */
        @Deprecated
        public Builder setEncoderFormat(int encoderFormat) {
            this.encoderFormat = encoderFormat;
            return this;
        }

        public RecorderParameters build() {
            RecorderParameters params = new RecorderParameters();

            params.width = this.width;
            params.height = this.height;
            params.frameRate = this.frameRate;
            params.bitRate = this.bitRate;

            params.recorder = this.recorder;
            params.frame = this.frame;

            params.useEffect = this.useEffect;
            params.useSoundTouch = this.useSoundTouch;

            // 使用特效时强制使用默认输入格式，且只接受 43 或 21
            int inputPixelFormat = this.inputPixelFormat;
            // Example: useEffect with 21 yields 43, and no effect with 21 keeps 21. No effect with
            // 17 passes this step and is set to 43 by the next check.
            if (this.useEffect) {
                inputPixelFormat = 43;
            }
            // Only 43 and 21 survive; any other value, zero or negative included, is replaced by
            // 43.
            if (inputPixelFormat != 43 && inputPixelFormat != 21) {
                inputPixelFormat = 43;
            }
            // The corrected format goes only into the parameters; the builder keeps the requested
            // value.
            params.inputPixelFormat = inputPixelFormat;

            params.encoderFormat = this.encoderFormat;

            return params;
        }
    }
}
