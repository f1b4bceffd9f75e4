/*
 * Carries export settings (size, bit rate, encoder format, save path and two volumes) from the
 * caller to ExportManager. Size, bit rate, format and path are fixed by Builder, which starts from
 * the constants declared here. The two volumes stay writable so Editor.export can overwrite them
 * with its own clamped values before the export runs.
 */
package com.zenvelor.editor;

public class ExportConfig {

  // 默认自适应分辨率
  private boolean adaptiveResolution = true;

  // 宽
  private int width;

  // 高
  private int height;

  // 码率
  private int bitRate;

  /**
   * 音频轨道原视频音量
   */
  private float videoVolume = DEFAULT_VIDEO_VOLUME;
  /**
   * 添加音乐音量
   */
  private float musicVolume = DEFAULT_MUSIC_VOLUME;

  /**
   * 当前的编码器格式
   */
  private int encoderFormat;

  /**
   * 视频合成的保存路径
   */
  private String videoSavePath;

  public boolean isAdaptiveResolution() {
    return adaptiveResolution;
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  public int getBitRate() {
    return bitRate;
  }

  public int getEncoderFormat() {
    return encoderFormat;
  }

  public String getVideoSavePath() {
    return videoSavePath;
  }

  public float getVideoVolume() {
    return videoVolume;
  }

  public float getMusicVolume() {
    return musicVolume;
  }

  public void setVideoVolume(float videoVolume) {
    this.videoVolume = videoVolume;
  }

  public void setMusicVolume(float musicVolume) {
    this.musicVolume = musicVolume;
  }

  /**
   * Declared as an Integer; Builder unboxes it into its int field.
   */
  public final static Integer DEFAULT_BIT_RATE = 1200000;

  // 导出的缺省宽
  public static final int DEFAULT_WIDTH = 540;

  // 导出的缺省高
  public static final int DEFAULT_HEIGHT = 960;

  //默认视频原音量
  public static final float DEFAULT_VIDEO_VOLUME = 0.5f;
  //默认添加音乐音量
  public static final float DEFAULT_MUSIC_VOLUME = 0.5f;

  // 默认编码器格式
  public static final int DEFAULT_ENCODER_FORMAT = 1;

  /**
   * Private, so Builder.build is the only way to create a config.
   */
  private ExportConfig() {}

  /**
   * 用于构造参数的构建类
   */
  public static class Builder {

    private int width;
    private int height;
    private int bitRate;
    private int encoderFormat;
    private String videoSavePath;

    /**
     * Every builder starts from 540x960, the default bit rate and encoder format 1; videoSavePath
     * stays null unless it is set.
     */
    public Builder() {
      width = DEFAULT_WIDTH;
      height = DEFAULT_HEIGHT;
      bitRate = DEFAULT_BIT_RATE;
      encoderFormat = DEFAULT_ENCODER_FORMAT;
    }

    /**
     * 设置导出的宽
     *
     * @param width 宽/像素值
     */
    public Builder setWidth(int width) {
      this.width = width;
      return this;
    }

    /**
     * 设置导出的高
     *
     * @param height 高/像素值
     */
    public Builder setHeight(int height) {
      this.height = height;
      return this;
    }

    /**
     * 设置导出的画质（码率) 默认为1200000
     *
     * @param bitRate 码率
     */
    public Builder setBitRate(int bitRate) {
      this.bitRate = bitRate;
      return this;
    }

    /**
     * 设置导出的编码格式
     *
     * @param encoderFormat 编码
     */
    public Builder setEncoderFormat(int encoderFormat) {
      this.encoderFormat = encoderFormat;
      return this;
    }

    /**
     * 设置视频保存路径
     *
     * @param videoSavePath 保存文件的完整路径
     */
    public Builder setVideoSavePath(String videoSavePath) {
      this.videoSavePath = videoSavePath;
      return this;
    }

    /**
     * 构建参数
     *
     * @return 构建完成后的构建参数
     */
    public ExportConfig build() {
      ExportConfig params = new ExportConfig();
      // 宽高不全为0时关闭自适应分辨率
      if (width != 0 || height != 0) {
        // With the default 540x960 this branch runs unless both sides are set to 0. For example,
        // setWidth(720) alone gives a fixed 720x960, while setWidth(0).setHeight(0) leaves
        // adaptive resolution on with width and height 0.
        params.adaptiveResolution = false;
        params.width = this.width;
        params.height = this.height;
      }

      // Bit rate, format and path are copied without checks. Volumes are not part of the builder
      // and keep their 0.5 defaults until the setters change them.
      params.bitRate = bitRate;
      params.encoderFormat = encoderFormat;
      params.videoSavePath = videoSavePath;
      return params;
    }
  }
}
