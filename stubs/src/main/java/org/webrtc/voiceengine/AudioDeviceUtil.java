package org.webrtc.voiceengine;

import android.content.Context;
import android.media.AudioManager;

/**
 * Stand-in for the VoIP engine's audio parameter probe (shipped inside the call SDK, not served):
 * reads the device's audio mode.
 */
public class AudioDeviceUtil {

	private static final AudioDeviceUtil INSTANCE = new AudioDeviceUtil();
	private int mode = AudioManager.MODE_NORMAL;

	public static AudioDeviceUtil getInstance() {
		return INSTANCE;
	}

	public void setAudioDeviceParam(Context context) {
	}

	public int getAudioParam(Context context) {
		AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		if (am != null) {
			mode = am.getMode();
		}
		return mode;
	}
}
