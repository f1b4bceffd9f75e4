package com.zenvelor.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.media.AudioFormat;
import android.media.MediaRecorder;

import com.zenvelor.core.IAudio;
import com.zenvelor.core.IAudioListener;
import com.zenvelor.core.struct.AudioInfo;
import com.zenvelor.core.struct.RecorderConfig;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

/**
 * The engine's microphone capture as its recorder runs it: Audio takes the recorder config's
 * rate, format, channels and buffer, reads the microphone on its thread and hands each buffer to
 * the listener, as shorts or bytes by the output type. The microphone is Robolectric's shadowed
 * AudioRecord, fed a known signal.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioTest {

    private final List<short[]> shorts = new ArrayList<>();
    private final List<byte[]> bytes = new ArrayList<>();
    private final List<Integer> errors = new ArrayList<>();

    private final IAudioListener listener = new IAudioListener() {
        @Override
        public void onAudioOutput(short[] pcm, int readSize) {
            synchronized (shorts) {
                if (readSize > 0) {
                    shorts.add(java.util.Arrays.copyOf(pcm, readSize));
                }
            }
        }

        @Override
        public void onAudioOutput(byte[] pcm, int readSize) {
            synchronized (bytes) {
                if (readSize > 0) {
                    bytes.add(java.util.Arrays.copyOf(pcm, readSize));
                }
            }
        }

        @Override
        public void onAudioError(int code, String message) {
            synchronized (errors) {
                errors.add(code);
            }
        }
    };

    @After
    public void tearDown() {
        ShadowAudioRecord.clearSource();
    }

    private static void waitUntil(List<?> list) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            synchronized (list) {
                if (!list.isEmpty()) {
                    return;
                }
            }
            assertTrue("nothing recorded", System.currentTimeMillis() < end);
            Thread.sleep(5);
        }
    }

    @Test
    public void readsTheMicrophoneIntoTheListenerAsShorts() throws Exception {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                for (int i = 0; i < sizeInShorts; i++) {
                    audioData[offsetInShorts + i] = (short) (i % 100);
                }
                return sizeInShorts;
            }
        });
        Application app = RuntimeEnvironment.getApplication();
        IAudio audio = new Audio(app, RecorderConfig.createH264Config(), listener, IAudio.TYPE_OUTPUT_SHORT,
                MediaRecorder.AudioSource.MIC, true);
        audio.initialize();
        AudioInfo info = audio.getAudioInfo();
        assertEquals(44100, info.sampleRate);
        assertEquals(AudioFormat.ENCODING_PCM_16BIT, info.audioFormat);
        assertEquals(AudioFormat.CHANNEL_IN_STEREO, info.audioChannelType);
        assertEquals(2, info.audioChannels);
        assertEquals(16, info.audioSampleBytes);
        assertEquals(2 * 2048, info.audioBufferSize);

        audio.start();
        waitUntil(shorts);
        audio.stop();
        audio.release();
        short[] first;
        synchronized (shorts) {
            first = shorts.get(0);
        }
        // Each read is the buffer over the channels: 2048 samples, 1024 stereo frames.
        assertEquals(2048, first.length);
        assertEquals(99, first[99]);
        assertEquals(0, first[100]);
        assertTrue(errors.isEmpty());
    }

    @Test
    public void theByteOutputTypeHandsOnBytes() throws Exception {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                for (int i = 0; i < sizeInBytes; i++) {
                    audioData[offsetInBytes + i] = 7;
                }
                return sizeInBytes;
            }
        });
        IAudio audio = new Audio(RuntimeEnvironment.getApplication(), RecorderConfig.createH264Config(), listener,
                IAudio.TYPE_OUTPUT_BYTE, MediaRecorder.AudioSource.MIC, false);
        audio.initialize();
        audio.start();
        waitUntil(bytes);
        audio.release();
        byte[] first;
        synchronized (bytes) {
            first = bytes.get(0);
        }
        assertEquals(2048, first.length);
        assertEquals(7, first[2047]);
        synchronized (shorts) {
            assertTrue(shorts.isEmpty());
        }
    }

    /** a stop that comes before the capture thread has begun ends the capture: nothing is read after it */
    @Test
    public void aStopRightAfterTheStartEndsTheCapture() throws Exception {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                return sizeInShorts;
            }
        });
        IAudio audio = new Audio(RuntimeEnvironment.getApplication(), RecorderConfig.createH264Config(), listener,
                IAudio.TYPE_OUTPUT_SHORT, MediaRecorder.AudioSource.MIC, false);
        audio.initialize();
        audio.start();
        audio.stop();
        Thread.sleep(300);
        audio.release();
        synchronized (shorts) {
            assertTrue("read after the stop", shorts.isEmpty());
        }
    }
}
