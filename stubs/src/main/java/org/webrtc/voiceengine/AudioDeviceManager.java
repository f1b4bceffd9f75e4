package org.webrtc.voiceengine;

/**
 * Stand-in for the VoIP engine's audio device layer (org.webrtc.voiceengine, shipped inside the
 * call SDK, not served): ring, routing and the device hold, kept as state, no sound.
 */
public class AudioDeviceManager {

	private static final AudioDeviceManager INSTANCE = new AudioDeviceManager();
	private boolean ringing;
	private boolean speaker;
	private boolean occupied;

	public static AudioDeviceManager getInstance() {
		return INSTANCE;
	}

	public void startRing(boolean vibrate) {
		ringing = true;
	}

	public void stopRing(boolean vibrate) {
		ringing = false;
	}

	public boolean isRinging() {
		return ringing;
	}

	public void audioDeviceOccupy(int mode) {
		occupied = true;
	}

	public void audioDeviceResume() {
		occupied = false;
	}

	public void updateAudioRoutingPolicy(boolean speakerOn) {
		speaker = speakerOn;
	}

	public void unregisterAudioBroadcast() {
	}
}
