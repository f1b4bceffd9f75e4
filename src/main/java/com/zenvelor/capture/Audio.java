/*
 * Captures microphone audio on a dedicated handler thread and hands each filled buffer to a
 * listener. initialize starts that thread and probes for a sample rate, format, channel and buffer
 * combination that yields an initialized AudioRecord, storing it in the shared AudioInfo. start
 * posts a runnable that builds the recorder from that info, optionally attaches effects, and reads
 * in a loop until the volatile release flag is set. stop and release set that flag, stop the
 * recorder, then wait on a one-shot latch that the runnable counts down on exit before releasing
 * the effects. initialize must run before start, because without a handler start posts nothing.
 */
package com.zenvelor.capture;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.AutomaticGainControl;
import android.media.audiofx.LoudnessEnhancer;
import android.media.audiofx.NoiseSuppressor;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.zenvelor.core.IAudio;
import com.zenvelor.core.IAudioListener;
import com.zenvelor.core.struct.AudioInfo;
import com.zenvelor.core.struct.RecorderConfig;
import com.zenvelor.core.util.LogUtils;

import java.util.concurrent.CountDownLatch;

public class Audio implements IAudio{

    private static final String TAG = "Audio";
    
    private static final String DEFAULT_AUDIO_THREAD = "AudioThread";

    private static final int DEFAULT_BUFFER_SIZE = 1024;

    // Fallback source used when the configured audio source cannot be initialized
    private static final int DEFAULT_SECURITY_AUDIO_SOURCE = 1;

    /**
     * The instance never changes; detectAudioParams overwrites its fields in place, so the object
     * returned by getAudioInfo reflects later probes too.
     */
    private final AudioInfo mAudioInfo = new AudioInfo();

    /**
     * Only stores the arguments; no thread or recorder exists until initialize and start.
     * mOutputType picks the read type in doAudioCapture.
     */
    public Audio(Context mContext, final RecorderConfig mRecorderConfig,IAudioListener mListener,int mOutputType, int mAudioSource, boolean mUseAudioEffect){
        this.mContext = mContext;
        this.mRecorderConfig = mRecorderConfig;
        this.mListener = mListener;
        this.mOutputType = mOutputType;
        this.mAudioSource = mAudioSource;
        this.mUseAudioEffect = mUseAudioEffect;
    }

    /**
     * True whenever no capture is posted or running. start clears it when it posts the capture,
     * and releaseAudioRecord sets it from the caller's thread, so it is volatile so the read loop
     * sees the change.
     */
    private volatile boolean mAudioRelease = true;

    /**
     * Null until initialize and again after release; start posts the capture only while it is
     * non-null.
     */
    private Handler mAudioHandler;

    private HandlerThread mAudioHandlerThread;

    private Runnable audioRunnable;
    
    private IAudioListener mListener;
    
    private Context mContext;
    
    private int mAudioSource;
    
    private int mOutputType;
    
    private RecorderConfig mRecorderConfig;
    
    /**
     * One latch per capture run: created by start, counted down when the runnable exits, awaited
     * and cleared by releaseAudioRecord.
     */
    private CountDownLatch mReleaseSyncLock;
    
    /**
     * Created on the audio thread but stopped and nulled on whichever thread calls stop or
     * release.
     */
    private AudioRecord mAudioRecorder;
    
    private AcousticEchoCanceler aec;
    
    private NoiseSuppressor ns;
    
    private AutomaticGainControl agc;
    
    private LoudnessEnhancer le;
    
    /**
     * When false, initAudioEffect returns before creating any effect.
     */
    private boolean mUseAudioEffect;
    
    @Override
    public AudioInfo getAudioInfo() {
        return mAudioInfo;
    }

    @Override
    public boolean checkAudioPermission(){
        PackageManager pkm = mContext.getPackageManager();
        if (pkm.checkPermission("android.permission.RECORD_AUDIO", mContext.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
            LogUtils.d(TAG,"audio permission granted");
            return true;
        } else {
            LogUtils.d(TAG,"audio permission denied");
            return false;
        }
    }

    @Override
    public boolean checkAudioParams() {
        return detectAudioParams();
    }

    @Override
    public void initialize() throws Exception {
        mAudioHandlerThread = new HandlerThread(DEFAULT_AUDIO_THREAD);
        mAudioHandlerThread.start();
        mAudioHandler = new Handler(mAudioHandlerThread.getLooper());
        // initialize does not act on the probe result; call checkAudioParams to learn whether a
        // usable combination was found.
        detectAudioParams();
    }

    @Override
    public void start() throws Exception {
        // Does nothing if a capture is already posted or running, or if initialize has not created
        // the handler.
        beginAudioComunicationLooper();
    }

    @Override
    public void stop() throws Exception {
        // Blocks until the capture runnable has exited. Calling it from the audio thread, for
        // example inside a listener callback, would wait on a latch that only that same thread can
        // count down.
        releaseAudioRecord();
    }

    @Override
    public void release() throws Exception {
        // Capture is stopped before the looper quits. quitSafely (API 18+) lets already-due
        // messages run; quit drops pending ones. With the handler nulled, a later start posts
        // nothing.
        releaseAudioRecord();
        if (null != mAudioHandlerThread) {
            if (Build.VERSION.SDK_INT >= 18) {
                mAudioHandlerThread.quitSafely();
            } else {
                mAudioHandlerThread.quit();
            }
            mAudioHandler = null;
        }
    }

    private boolean detectAudioParams() {
        // Tries the configured combination first. If that fails, it walks every rate, format and
        // channel in the RecorderConfig lists, trying each size in SAMPLE_BUFFER_SIZE_EX and then
        // the platform minimum buffer size, and keeps the first combination that initializes.
        int suggestSampleRate = mRecorderConfig.audioSampleRateInHz;
        int suggestAudioSampleFormat = mRecorderConfig.audioSampleFormat;
        int suggestAudioChannelType = mRecorderConfig.audioChannelType;
        int suggestAudioBufferSize = mRecorderConfig.audioBufferSize;
        boolean autoCheckUsable = autoCheckConfigUsable(suggestSampleRate, suggestAudioSampleFormat,suggestAudioChannelType, suggestAudioBufferSize);
        if (autoCheckUsable) {
            parseAudioInfo(suggestSampleRate, suggestAudioSampleFormat, suggestAudioChannelType, suggestAudioBufferSize);
            return true;
        }
        for (int sampleRate : RecorderConfig.SAMPLE_RATE_LIST) {
            for (short sampleFormat : RecorderConfig.SAMPLE_FROMAT_LIST) {
                for (short channelType : RecorderConfig.SAMPLE_CHANNEL_LIST) {
                    for (int bufferSize : RecorderConfig.SAMPLE_BUFFER_SIZE_EX) {
                        autoCheckUsable = autoCheckConfigUsable(sampleRate, sampleFormat, channelType, bufferSize);
                        if (autoCheckUsable) {
                            parseAudioInfo(sampleRate, sampleFormat, channelType, bufferSize);
                            return true;
                        }
                    }
                    // Unsupported combinations make getMinBufferSize return ERROR_BAD_VALUE or
                    // ERROR; these are skipped instead of being passed to the constructor.
                    int minBufferSize = AudioRecord.getMinBufferSize(sampleRate, sampleFormat, channelType);
                    if (minBufferSize != AudioRecord.ERROR_BAD_VALUE && minBufferSize != AudioRecord.ERROR) {
                        autoCheckUsable = autoCheckConfigUsable(sampleRate, sampleFormat, channelType,minBufferSize);
                        if (autoCheckUsable) {
                            parseAudioInfo(sampleRate, sampleFormat, channelType, minBufferSize);
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Synchronized with releaseAudioRecord so that a concurrent start and stop cannot interleave
     * their flag and latch updates.
     */
    private synchronized void beginAudioComunicationLooper() {
        if (!mAudioRelease)
            return;

        audioRunnable = new Runnable() {
            @Override
            public void run() {
                doAudioCaptureOperation();
            }
        };

        if (null != mAudioHandler) {
            // The latch must exist before the flag is cleared, or a concurrent release could skip
            // waiting. Both are set before the post, so a stop that comes before the runnable runs
            // still waits for it.
            releaseSyncLock();
            mAudioRelease = false;
            mAudioHandler.post(audioRunnable);
        }
    }

    /**
     * The flag is set first so the read loop exits. Then the recorder is stopped and released, the
     * method waits for the runnable to finish, and finally the session effects are freed. Because
     * the lock is held during the wait, a concurrent start blocks until capture has fully ended.
     */
    private synchronized void releaseAudioRecord() {
        if (mAudioRelease)
            return;
        mAudioRelease = true;

        if (null != mAudioRecorder) {
            try {
                // stop throws IllegalStateException on a recorder that never initialized. It is
                // caught so cleanup continues, and the finally block clears the field either way.
                mAudioRecorder.stop();
                LogUtils.e(TAG,"mAudioRecorder -- release");
                mAudioRecorder.release();
            } catch (IllegalStateException e) {
                LogUtils.e(TAG,"audio record state iLog.egal", e);
            } finally {
                LogUtils.e(TAG,"mAudioRecorder -- null");
                mAudioRecorder.setRecordPositionUpdateListener(null);
                mAudioRecorder = null;
            }
        }
        releaseSyncAwait();
        if(null != aec){
            aec.setEnabled(false);
            aec.release();
            aec = null;
        }
        if(null != ns){
            ns.setEnabled(false);
            ns.release();
            ns = null;
        }
        if(null != agc){
            agc.setEnabled(false);
            agc.release();
            agc = null;
        }
        if(null != le){
            le.setEnabled(false);
            le.release();
            le = null;
        }
    }

    /**
     * Builds a throwaway recorder on the default source and reports whether it reached
     * STATE_INITIALIZED, releasing it in both cases. A constructor exception, such as invalid
     * parameters, counts as unusable. The constructor takes the channel type before the format.
     */
    private boolean autoCheckConfigUsable(int sampleRate, int audioFormat, int audioChannelType, int bufferSize) {
        AudioRecord audioRecorder = null;
        try {
            audioRecorder = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, sampleRate, audioChannelType, audioFormat, bufferSize);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG,e + "--audioRecorder:" + sampleRate + "," + audioChannelType + "," + audioFormat);
            return false;
        }
        if (null != audioRecorder && audioRecorder.getState() == AudioRecord.STATE_INITIALIZED) {
            audioRecorder.release();
            return true;
        } else {
            if (null != audioRecorder)
                audioRecorder.release();
            LogUtils.w(TAG,"audioRecorder:" + audioRecorder.getState() + "," + sampleRate + "," + audioChannelType + "," + audioFormat);
            return false;
        }
    }

    /**
     * Format and channel values other than the two handled cases leave the previous
     * audioSampleBytes or audioChannels in place. audioSampleBytes receives 8 or 16, the bits per
     * sample.
     */
    private void parseAudioInfo(int sampleRate, int audioFormat, int audioChannelType, int bufferSize) {
        mAudioInfo.sampleRate = sampleRate;
        mAudioInfo.audioFormat = audioFormat;
        mAudioInfo.audioChannelType = audioChannelType;
        switch (audioFormat) {
            case AudioFormat.ENCODING_PCM_8BIT:
                mAudioInfo.audioSampleBytes = 8;
                break;
            case AudioFormat.ENCODING_PCM_16BIT:
                mAudioInfo.audioSampleBytes = 16;
                break;
        }
        switch (audioChannelType) {
            case AudioFormat.CHANNEL_IN_MONO:
                mAudioInfo.audioChannels = 1;
                break;
            case AudioFormat.CHANNEL_IN_STEREO:
                mAudioInfo.audioChannels = 2;
                break;
        }
        // Scaled by the channel count; for example, stereo with a 2048 buffer gives 4096.
        mAudioInfo.audioBufferSize = mAudioInfo.audioChannels * bufferSize;
        LogUtils.d(TAG,"mAudioInfo.audioBufferSize=" + mAudioInfo.audioBufferSize);
    }

    /**
     * Runs on the audio thread. The finally block counts the latch down on every outcome, so a
     * waiting release always wakes.
     */
    private void doAudioCaptureOperation() {
        try {
            // A stop that came after the post leaves nothing to capture.
            if (mAudioRelease)
                return;
            // Uses the configured source with the probed parameters and the scaled buffer size.
            int audioSource = mAudioSource;
            mAudioRecorder = new AudioRecord(audioSource, mAudioInfo.sampleRate, mAudioInfo.audioChannelType, mAudioInfo.audioFormat, mAudioInfo.audioBufferSize);
            // If the configured source left the recorder uninitialized, it is rebuilt once with
            // DEFAULT_SECURITY_AUDIO_SOURCE and the same parameters. The replacement's state is
            // checked in doAudioCapture.
            suitifySecurity();         
            initAudioEffect();
            doAudioCapture();
        } catch (IllegalStateException e) {
            LogUtils.e(TAG,"audio state illegal:" + e.getMessage());
            // IllegalStateException, for example from startRecording on an uninitialized recorder,
            // gets its own error code; every other exception shares the generic one.
            if (null != mListener)
                mListener.onAudioError(524802, "音频状态非法：" + e.getMessage());
        } catch (Exception e) {
            LogUtils.e(TAG,"audio exception:" + e.getMessage());
            if (null != mListener)
                mListener.onAudioError(524800, "音频异常：" + e.getMessage());
        } finally {
            releaseSyncCountDown();
        }

    }

    private void suitifySecurity() {
        if (mAudioRecorder.getState() != AudioRecord.STATE_INITIALIZED) {
            mAudioRecorder = new AudioRecord(DEFAULT_SECURITY_AUDIO_SOURCE, mAudioInfo.sampleRate, mAudioInfo.audioChannelType, mAudioInfo.audioFormat, mAudioInfo.audioBufferSize);
        }
    }

    /**
     * Requires API 16. Each effect is created on the recorder's session only when the device
     * reports it available. create may return null, and then that effect is left out. The effects
     * stay in fields so releaseAudioRecord can free them.
     */
    private void  initAudioEffect(){
        if(!mUseAudioEffect)
            return;
        if (android.os.Build.VERSION.SDK_INT >= 16) {
            if (AcousticEchoCanceler.isAvailable()) {
                if(null != mAudioRecorder){
                    aec = AcousticEchoCanceler.create(mAudioRecorder.getAudioSessionId());
                    if(null != aec)
                        aec.setEnabled(true);
                }
            }
            if (NoiseSuppressor.isAvailable()) {
                if(null != mAudioRecorder){
                    ns = NoiseSuppressor.create(mAudioRecorder.getAudioSessionId());
                    if(null != ns)
                        ns.setEnabled(true);
                }
            }
            if (AutomaticGainControl.isAvailable()) {
                if(null != mAudioRecorder){
                    agc = AutomaticGainControl.create(mAudioRecorder.getAudioSessionId());
                    if (null != agc)
                        agc.setEnabled(true);
                }
            }
        }
    }
    
    private void doAudioCapture() {
        int readSize;
        if (mAudioInfo.audioChannels > 0) {
            // Dividing by the channel count undoes the scaling in parseAudioInfo, so each read
            // asks for the probed size. For example, 4096 / 2 gives 2048 elements.
            readSize = mAudioInfo.audioBufferSize / mAudioInfo.audioChannels;
        } else {
            // Reached when audioChannels is 0, meaning the channel type was neither mono nor
            // stereo; the full size is then used.
            readSize = mAudioInfo.audioBufferSize;
        }
        if (mAudioRelease)
            return;
        // This check and the recording-state check below only notify the listener; neither one
        // ends capture.
        if (!mAudioRelease && null != mAudioRecorder && mAudioRecorder.getState() != AudioRecord.STATE_INITIALIZED) {
            if (null != mListener)
                mListener.onAudioError(524800, "初始化音频失败");
        }

        if (!mAudioRelease && null != mAudioRecorder)
            mAudioRecorder.startRecording();

        if (!mAudioRelease && null != mAudioRecorder && mAudioRecorder.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            if (null != mListener)
                mListener.onAudioError(524801, "设置回调失败");
        }

        if (mAudioRecorder == null)
            return;

        // The flag is re-read on every pass. Each read gets a new array, so the listener may keep
        // it. The count that read returns, which can be a negative error code, is passed on
        // unchanged.
        while (!mAudioRelease) {
            // A value of 16 reads bytes and 1 reads shorts; any other value reads nothing.
            switch (mOutputType) {
                case 16:
                    byte[] bytes = new byte[readSize];
                    try{
                        int bytesLength = mAudioRecorder.read(bytes, 0, bytes.length);
                        if (null != mListener)
                            mListener.onAudioOutput(bytes, bytesLength);
                    }catch (Exception e){
                        LogUtils.e(TAG,"audioRecorder read byte exception:" + e.getMessage());
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    short[] shorts = new short[readSize];
                    try{
                        int shortsLength = mAudioRecorder.read(shorts, 0, shorts.length);
                        if (null != mListener)
                            mListener.onAudioOutput(shorts, shortsLength);
                    }catch (Exception e){
                        LogUtils.e(TAG,"audioRecorder read short exception:" + e.getMessage());
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    private void releaseSyncLock() {
        // Only one latch with a count of 1 is created, matching the single runnable posted per
        // start.
        if (null == mReleaseSyncLock)
            mReleaseSyncLock = new CountDownLatch(1);
    }

    /**
     * An interrupt ends the wait early. The field is cleared in finally so the next start creates
     * a fresh latch.
     */
    private void releaseSyncAwait() {
        try {
            if (null != mReleaseSyncLock)
                mReleaseSyncLock.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            mReleaseSyncLock = null;
        }
    }

    private void releaseSyncCountDown() {
        // After release has cleared the field, there is nothing left to signal.
        if (null != mReleaseSyncLock)
            mReleaseSyncLock.countDown();
    }
}
