/*
 * Receives what an encoder produces: addTrack registers a track and writeSampleData hands over
 * encoded buffers with their timing and flags. The remaining methods report disconnects,
 * reconnects and recording errors.
 */
package com.zenvelor.core.codec;

import java.nio.ByteBuffer;

public interface IEncoderCallBack {
	public int addTrack(boolean video, int profile, int width, int height, int formatExtra);
	public void writeSampleData(int trackIndex, ByteBuffer byteBuf, long bufferInfoPresentTimeUs,
			int bufferInfoOffset, int bufferInfoSize, int bufferInfoFlags);
	public void onDisconnect();
	public void onReconnect(String address);
	public void onRecordError(int errorCode, String errorInfo);
}
