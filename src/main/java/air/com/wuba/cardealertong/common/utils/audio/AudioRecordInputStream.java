/*
 * Exposes microphone capture as an InputStream of 16-bit mono PCM at 8000 Hz. The constructor
 * builds and checks the AudioRecord, startRecording begins capture, read(byte[], int, int) pulls
 * samples, and stop ends capture and frees the recorder, after which reads return -1. read and
 * stop lock the same instance, so a read never runs on a freed recorder.
 */
package air.com.wuba.cardealertong.common.utils.audio;

import air.com.wuba.cardealertong.common.utils.log.Logger;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.IOException;
import java.io.InputStream;

public class AudioRecordInputStream extends InputStream {

    public static final int DEFAULT_AMR_RATE_IN_HZ = 7400;
    public static final int DEFAULT_PCM_RATE_IN_HZ = 8000;

    public AudioRecord mRecorder;

    public AudioRecordInputStream() {

        int m = AudioRecord.getMinBufferSize(DEFAULT_PCM_RATE_IN_HZ, AudioFormat.CHANNEL_CONFIGURATION_MONO,
                AudioFormat.ENCODING_PCM_16BIT);

        // The capture buffer is twice the platform minimum; for example, a reported 640 bytes
        // becomes 1280.
        int buffer_size = m * 2;

        mRecorder = new AudioRecord(MediaRecorder.AudioSource.MIC, DEFAULT_PCM_RATE_IN_HZ,
                AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, buffer_size);
        // A failed setup shows up as an uninitialized state rather than an exception, so the state
        // is checked and native resources are freed before IllegalStateException is thrown to the
        // caller.
        if (mRecorder == null || AudioRecord.STATE_INITIALIZED != mRecorder.getState()) {
            if (mRecorder != null) {
                mRecorder.release();
            }
            throw new IllegalStateException("startRecording() called on an uninitialized AudioRecord.");
        }

    }

    @Override
    public int read() throws IOException {
        assert false : "read() not designed, call read(byte[], int, int) instead!";
        return -1;
    }

    @Override
    public int read(byte[] b, int off, int len) {
        int ret = -1;

        synchronized (this) {
            if (mRecorder != null) {
                ret = mRecorder.read(b, off, len);
            }
        }

        return ret;
    }

    public void startRecording() {
        if (mRecorder != null) {
            mRecorder.startRecording();
        }
    }

    public synchronized void stop() {
        if (mRecorder != null) {
            try {
                mRecorder.stop();
            } catch (IllegalStateException e) {
                Logger.trace(e.toString());
                e.printStackTrace();
            } finally {
                mRecorder.release();
            }
        }

        // Once the field is null, later reads return -1 and later stop or startRecording calls do
        // nothing.
        mRecorder = null;
    }
}
