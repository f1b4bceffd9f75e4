package org.webrtc.voiceengine;

/**
 * Stand-in for the VoIP engine's Bluetooth audio watcher (shipped inside the call SDK, not served).
 */
public class AudioBluetooth {

	private static final AudioBluetooth INSTANCE = new AudioBluetooth();

	public static AudioBluetooth getInstance() {
		return INSTANCE;
	}

	public void unregisterBluetoothBroadcast() {
	}
}
