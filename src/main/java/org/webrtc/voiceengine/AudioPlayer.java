/*
 * Plays one of two PCM tones bundled in the app's assets by passing their bytes to UGoManager's
 * pub_UGoPlayFile. The call runs on a new thread or on the caller's thread. A reason code picks
 * the tone. Each tone's bytes are loaded once and kept in a static field, so later plays skip the
 * asset read. Instances come from a lazily created singleton.
 */
package org.webrtc.voiceengine;

import android.content.Context;
import android.media.AudioManager;

import com.gl.softphone.UGoAPIParam;
import com.gl.softphone.UGoManager;
import com.yx.utils.USDKCustomLog;

import java.io.IOException;
import java.io.InputStream;

public class AudioPlayer {
	private static AudioPlayer audioPlayer;
	private static String TAG = AudioPlayer.class.getSimpleName();
	private AudioManager mAudioManager;
	/**
	 * The first call builds the instance with its context. Later calls return that same instance,
	 * and the context passed to them is ignored.
	 */
	public static AudioPlayer getInstance(Context context){
		if (audioPlayer==null){
			audioPlayer = new AudioPlayer(context);
		}
		return audioPlayer;
	}
	
	public AudioPlayer(Context context){
		mAudioManager = (AudioManager) context.getSystemService(
				Context.AUDIO_SERVICE);
	}
	
	/**
	 * With onThread false, playback is requested on the caller's thread. Otherwise every call
	 * starts its own new thread.
	 */
	public void startPlayer(final Context mContext, final int reason, boolean onThread){
		if (!onThread){
			player(mContext, reason);
			return;
		}
		new Thread(){
			@Override
			public void run() {
			player(mContext, reason);
			}
		}.start();
	}
	
	
	/**
	 * Always runs playback on a new thread.
	 */
	public void startPlayer(final Context mContext, final int reason){
		startPlayer(mContext, reason, true);
	}
	
	/**
	 * Only reasons 97 and 98 set audioData. Any other reason leaves it null, so the method returns
	 * without calling the engine.
	 */
	private void player(Context mContext, int reason){
		UGoAPIParam.MediaFilePlayPara stMediaFilePlayPara = new UGoAPIParam.MediaFilePlayPara();
		switch (reason) {
		case 97:
			stMediaFilePlayPara.audioData = play_dialing_tone(mContext);
			stMediaFilePlayPara.iLoop = 1;
			break;
		case 98:
			stMediaFilePlayPara.audioData = play_connecting_tone(mContext);
			stMediaFilePlayPara.iLoop = 1;
			break;

		default:
			break;
		}
		if (stMediaFilePlayPara.audioData != null) {
			stMediaFilePlayPara.iFileFormat = 7;
			stMediaFilePlayPara.iDirect = 0;
			stMediaFilePlayPara.mode = 1;
			// The size is taken from the cached buffer, e.g. a 32000-byte tone gives data_size
			// 32000.
			stMediaFilePlayPara.data_size = stMediaFilePlayPara.audioData.length;

			int iRet = UGoManager.getInstance().pub_UGoPlayFile(stMediaFilePlayPara);
			USDKCustomLog.e(TAG, "iRet:" + iRet);
			// The engine's return code is logged on every call. Negative values get an extra error
			// line.
			if (iRet < 0) {
				USDKCustomLog.e(TAG, "Can't get audio file to play alert for connecting!!! WWWWWW = " + iRet);
			}
		}
	}

	/**
	 * A null field means the tone is not loaded yet or the last load failed, so the next play
	 * retries the asset read.
	 */
	private static byte[] connecting_tone = null, dialing_tone = null;

	/************************************************************************
	 * 读取 assets 中的音频文件为字节数组，失败时返回 null
	 * 
	 ************************************************************************/
	private static byte[] convertStream2byteArrry(String filepath,Context mContext) {
		InputStream inStream = null;
		byte[] buffer = null;
		try {
			inStream = mContext.getResources().getAssets().open(filepath);
			if (inStream == null) {
				return null;
			}

			// get the size of the stream
			int length = inStream.available();

			// create buffer for byte data stored in the stream
			buffer = new byte[length];

			// get data from the InputStream into the buffer we have created
			inStream.read(buffer);

			// close the stream
			inStream.close();

			USDKCustomLog.e(buffer.length + "");
		} catch (IOException e) {
			e.printStackTrace();
			buffer = null;
		}
		return buffer;
	}

	// 拨号音位拨号时本地播放
	private static byte[] play_dialing_tone(Context mContext) {
			// The asset is read only while the cache is null.
			if(dialing_tone==null){
				dialing_tone =convertStream2byteArrry("dialling_tone.pcm",mContext);
			}
			return dialing_tone;
	}
	
	// 呼叫音，等待呼叫对方应答时播放
	private static byte[] play_connecting_tone(Context mContext) {
			if(connecting_tone==null){
				connecting_tone = convertStream2byteArrry(
						"connecting_tone.pcm",mContext);
			}
			return connecting_tone;
	}
}
