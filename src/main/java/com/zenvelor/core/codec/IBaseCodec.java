/*
 * Lifecycle of an encoder: initialize, then start, then feed YUV video and PCM audio frames, then
 * stop. It also sets the output size and reports the color format.
 */
package com.zenvelor.core.codec;

public interface IBaseCodec {
	// 初始化编码上下文，编码器
	public void initialize();
	// 开始编码
	public void start();
	// 执行编码过程
	public void onProcessedYuvFrame(byte[] data, int dataLength, boolean scale,
			int orientation, int fps, int fpsActual, long nativeObj);
	
	// 获取pcm数据
	public void onGetPcmFrame(byte[] data, int size);
	public void setPreviewSize(int width, int height);
	
	// 获取视频流的颜色格式
	public int getVideoColorFormat();
	
	public void setOutWidth(int width);
	public void setOutHeight(int height);
	public int getOutWidth();
	public int getOutHeight();
	
	// 结束编码
	public void stop();
	// 切换状态
	public void onChangeState(int state);
	
}
