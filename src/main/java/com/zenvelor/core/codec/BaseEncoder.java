/*
 * Keeps the video and audio settings an encoder needs (frame rate, bitrates, GOP, output size,
 * color format, orientation, sample rate, channels) and the callback that receives its output. The
 * lifecycle and frame-input methods of the codec interface are empty here, so subclasses fill them
 * in and read these protected fields. The GOP is always set to twice the frame rate, both in the
 * constructor and in setFrameRate, so the two stay in step. The class also keeps debug counters: a
 * frame-rate meter, a byte total and an atomic counter of cached YUV frames.
 */
package com.zenvelor.core.codec;

import android.content.res.Configuration;
import android.util.Log;

import java.util.concurrent.atomic.AtomicInteger;

public class BaseEncoder implements IBaseCodec{
	/**--------------视频相关-----------------**/
		protected IEncoderCallBack mCallback;
		protected int mVideoColorFormat;
		/**
		 * Number of frames between key frames, derived as fps * 2. For example, 30 fps gives a GOP
		 * of 60.
		 */
		protected int mVGop;			// p帧间隔 GOP/FPS
		protected long mPresentTimeUs;	// pts
		protected int mVBitrate;
		protected int mVFps;								// 从gles采集视频的速率
		protected int videoTrack;							// 视频的索引
		//推流视频宽高
		protected int vOutWidth = 360;
		protected int vOutHeight = 640;
		/** --------------音频相关-----------------**/
		protected int audioTrack;		// 音频的索引
		protected int mAudioChannel;
		protected int mASampleRate = 44100;
		protected int mHighestQuality = 800* 1000;
		protected int mLowestQuality = 600 * 1000;
		protected int mABitrate;
		/**
		 * Volatile, so a write from one thread is seen by others without locking.
		 */
		protected volatile int mOrientation = Configuration.ORIENTATION_PORTRAIT;	// 视频的方向
		/**--------------调试相关-----------------**/
		protected AtomicInteger yuvCacheNum = new AtomicInteger(0);
		protected long totalBytes = 0;
		public BaseEncoder(IEncoderCallBack callback, int channel, int vFps, int vBitRate, int samplerate) {
			mCallback = callback;
			mAudioChannel = channel;
			Log.d("ailey89", "BaseEncoder mAudioChannel=" + mAudioChannel);
			// The audio bitrate always starts at 32 * 1024 = 32768, whatever the arguments are;
			// only setABitrate changes it.
			mABitrate = 32 * 1024;
			Log.d("ailey890", "mVps=" + vFps);
			mVFps = vFps;
			mVBitrate = vBitRate;
			mASampleRate = samplerate; 		// 采样率
			mVGop = mVFps * 2;				// 60帧一个关键帧，採集和发送一致的前提下
		}
		
		
		/**
		 * State for calcFps: frames counted since the current measuring window started, and when
		 * it started.
		 */
		private int frameCount = 0;
		private long startTimeMs = 0;
		
		// 计算帧率，每个GOP算一下
		protected int calcFps() {
			if(0 == frameCount) {
				startTimeMs = System.nanoTime() / 1000000;
				frameCount++;
			} else {
				frameCount++;
				if(frameCount >= mVGop) {
					long now = System.nanoTime() / 1000000;
					long timeSpan = now - startTimeMs;
					double fps =  (double)(frameCount * 1000) / (double)timeSpan;
					Log.d("BaseEncoder", "fps:" + fps);
					frameCount = 0;
				}
			}
			return frameCount;
		}
		
		/** --------------------编码相关-------------------*/
		
		public void setPresentTime(long presentTimeUs) {
			this.mPresentTimeUs = presentTimeUs;
		}
		
		public int getBitrate() {
			return mVBitrate;
		}
		
		public long getTotalBytes() {
			return totalBytes;
		}
		public void setTotalBytes(long bytes) {
			totalBytes = bytes;
		}
		
		public long getPresentTimeUs() {
			return mPresentTimeUs;
		}
		
		public AtomicInteger getYuvCacheNum() {
			return yuvCacheNum;
		}
		
		public int getGop() {
			return mVGop;
		}
		public int getFps() { return mVFps; }
		@Override
		public int getVideoColorFormat() { return mVideoColorFormat; }

		public void setVideoColorFormat(final int formatYUV) { mVideoColorFormat = formatYUV; }
		
		public void setFrameRate(int fps) {
			mVFps = fps;
			// Recomputes the GOP, so a new rate also changes the key-frame spacing.
			mVGop = mVFps * 2;
		}
		public void setBitrate(final int bitrate) {
			mVBitrate = bitrate;
		}
		
		@Override
		public void setOutWidth(int width) {
			this.vOutWidth = width;
		}
		@Override
		public void setOutHeight(int height) {
			this.vOutHeight = height;
		}
		@Override
		public int getOutHeight() {
			return this.vOutHeight;
		}
		
		@Override
		public int getOutWidth() {
			return this.vOutWidth;
		}
		public void setABitrate(int bitrate){
			mABitrate = bitrate;
		}

		@Override
		public void start() {
			
		}

		@Override
		public void stop() {
			
		}

		@Override
		public void initialize() {
			
		}

		@Override
		public void onChangeState(int state) {
			
		}

		@Override
		public void onProcessedYuvFrame(byte[] data, int dataLength, boolean scale, int orientation, int fps, int fpsActual, long nativeObj) {
			
		}

		@Override
		public void onGetPcmFrame(byte[] data, int size) {
			
		}


		@Override
		public void setPreviewSize(int width, int height) {
			
		}
	
}
