/*
 * Singleton that chooses the app's audio output from the current AudioManager state.
 * updateAudioRoute reads the app Context from CaptureRegistry and checks for communication mode.
 * It then sets a Bluetooth flag and a headset flag, from the output device list or, on older APIs,
 * from boolean queries. Finally it applies one of three speakerphone and SCO setups and logs the
 * flags. No state is kept between calls, so each call starts from scratch.
 */
package com.dortefen.vrcar.capture.utils;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;

/**
 * 音频路由切换（封装 AudioManager 切换逻辑）
 */
public final class AudioRouter {
    /**
     * This is the only instance, because the constructor is private; the class has no fields, so
     * every call behaves the same.
     */
    public static final AudioRouter INSTANCE = new AudioRouter();

    private AudioRouter() {
    }

    /**
     * Returns without changes when no Context or AudioManager is available.
     */
    public final void updateAudioRoute() {
        // Ensure audio routing matches current Bluetooth/headset/call state.
        // Prefer Bluetooth when connected, then a wired headset, otherwise the speaker.
        try {
            Context appCtx = CaptureRegistry.INSTANCE.getAppContext();
            if (appCtx == null) {
                // 没有应用 Context 时直接返回
                return;
            }
            Object service = appCtx.getSystemService("audio");
            // The instanceof check turns an unexpected or null service into null, so the next
            // check exits early.
            AudioManager audioManager = service instanceof AudioManager ? (AudioManager)service : null;
            if (audioManager == null) {
                return;
            }

            int mode = audioManager.getMode();
            // Communication mode decides which Bluetooth profile counts as connected and whether
            // SCO is started or stopped below.
            boolean isInCommunication = mode == AudioManager.MODE_IN_COMMUNICATION;
            boolean isBluetoothConnected = false;
            boolean isHeadsetPlug = false;

            // getDevices needs API 23; older versions use the deprecated boolean queries in the
            // else branch.
            if (Build.VERSION.SDK_INT >= 23) {
                AudioDeviceInfo[] audioDevices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
                if (audioDevices != null) {
                    // 7 is AudioDeviceInfo.TYPE_BLUETOOTH_SCO and 8 is TYPE_BLUETOOTH_A2DP. In
                    // communication mode only an SCO output counts as Bluetooth; otherwise only an
                    // A2DP output does.
                    int targetBluetoothType = isInCommunication ? 7 : 8;
                    int length = audioDevices.length;

                    // Flags only change from false to true, so both can end up set. Types 3 and 4
                    // are TYPE_WIRED_HEADSET and TYPE_WIRED_HEADPHONES. For example, an A2DP
                    // output plus wired headphones in normal mode gives true and true, and the
                    // Bluetooth branch below wins.
                    for(int index = 0; index < length; ++index) {
                        AudioDeviceInfo device = audioDevices[index];
                        if (device.getType() == targetBluetoothType) {
                            isBluetoothConnected = true;
                        } else if (device.getType() != 3 && device.getType() != 4) {
                            // do nothing
                        } else {
                            isHeadsetPlug = true;
                        }
                    }
                }
            } else {
                // Matches the device scan: SCO state in communication mode, A2DP state otherwise.
                if (isInCommunication) {
                    //noinspection deprecation
                    isBluetoothConnected = audioManager.isBluetoothScoOn();
                } else {
                    //noinspection deprecation
                    isBluetoothConnected = audioManager.isBluetoothA2dpOn();
                }
                //noinspection deprecation
                isHeadsetPlug = audioManager.isWiredHeadsetOn();
            }

            // Exactly one branch runs, so a true Bluetooth flag overrides a true headset flag.
            if (isBluetoothConnected) {
                // Bluetooth device connected -> prefer Bluetooth audio output
                audioManager.setSpeakerphoneOn(false);
                // SCO is started only in communication mode; in normal mode it is switched off,
                // because the flag came from the A2DP check.
                if (isInCommunication) {
                    //noinspection deprecation
                    audioManager.setBluetoothScoOn(true);
                    audioManager.startBluetoothSco();
                } else {
                    //noinspection deprecation
                    audioManager.setBluetoothScoOn(false);
                    audioManager.stopBluetoothSco();
                }
            } else if (isHeadsetPlug) {
                // Headset connected -> disable speaker and switch off Bluetooth SCO
                audioManager.setSpeakerphoneOn(false);
                //noinspection deprecation
                audioManager.setBluetoothScoOn(false);
                audioManager.stopBluetoothSco();
            } else {
                // Fallback -> use phone speaker
                //noinspection deprecation
                audioManager.setBluetoothScoOn(false);
                audioManager.stopBluetoothSco();
                audioManager.setSpeakerphoneOn(true);
            }

            CarLog.debug("updateAudioRoute isBluetoothConnected " + isBluetoothConnected + " isHeadsetPlug " + isHeadsetPlug + " isInCommunication " + isInCommunication);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
