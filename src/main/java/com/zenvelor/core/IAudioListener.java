package com.zenvelor.core;

/**
 * Receives what the microphone records: each buffer read (as shorts or bytes, by the capture's
 * output type, with the count read) and errors with their codes.
 */
public interface IAudioListener {

    void onAudioOutput(short[] pcm, int readSize);

    void onAudioOutput(byte[] pcm, int readSize);

    void onAudioError(int code, String message);
}
