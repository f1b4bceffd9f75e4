/*
 * Holds the preview width and height that Editor hands to its player. Instances come only from
 * Builder, because the constructor is private and the fields have no setters, so a built object
 * never changes.
 */
package com.zenvelor.editor;

/**
 * 编辑器的构造参数
 */
public class EditorParameters {

  // 预览窗口的缺省宽
  public static final int DEFAULT_WIDTH = 540;

  // 预览窗口的缺省高
  public static final int DEFAULT_HEIGHT = 960;

  private int width;
  private int height;

  private EditorParameters() {
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  /**
   * 用于构造参数的构建类
   */
  public static class Builder {

    private int width;
    private int height;

    /**
     * Starts at 540x960, so a dimension that is never set keeps its default. setWidth and
     * setHeight accept any int, including zero or negative values, without checking.
     */
    public Builder() {
      width = DEFAULT_WIDTH;
      height = DEFAULT_HEIGHT;
    }

    /**
     * 设置预览的宽
     *
     * @param width 宽/像素值
     */
    public Builder setWidth(int width) {
      this.width = width;
      return this;
    }

    /**
     * 设置预览的高
     *
     * @param height 高/像素值
     */
    public Builder setHeight(int height) {
      this.height = height;
      return this;
    }

    /**
     * 构建参数
     *
     * @return 构建完成后的构建参数
     */
    public EditorParameters build() {
      EditorParameters params = new EditorParameters();
      params.width = this.width;
      params.height = this.height;
      return params;
    }
  }
}
