/*
 * Records one voice clip on a background thread and saves it as a .amr file. run opens the
 * microphone stream, starts a capped countdown, reads PCM in 320-byte frames, encodes each full
 * frame with AmrEncoder (or, when that failed to load, reads through AmrInputStream and copies
 * with encode1), and packs the output into 1600-byte clips. stopRecord, called from another
 * thread, sets the finish state and stops the stream, which ends the loop. run then flushes the
 * partial data and writes the header and clips before calling recordFinish. mLock orders
 * stopRecord against the start of recording, and the timer's monitor orders cancelTimer against
 * the timer's start.
 */
package air.com.wuba.cardealertong.common.utils.audio;

import air.com.wuba.cardealertong.common.model.config.Config;
import air.com.wuba.cardealertong.common.utils.FileUtil;
import air.com.wuba.cardealertong.common.utils.log.Logger;

import android.os.CountDownTimer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

public class AudioRecordThread extends Thread {
    private static final long AUDIO_COUNT_DOWN_INTERVAL = 1000;
    private static final long AUDIO_RECORD_COUNT_DOWN_TIME = 11;
    private static final long AUDIO_RECORD_DELAY_INTERVAL = 1;
    private static final long AUDIO_RECORD_TIME_LENGTH = 62;
    public static final int STATE_AUDIO_RECORDING = 1;
    public static final int STATE_AUDIO_RECORD_FINISH = 3;
    public static final int STATE_TRANSFORM_DATA = 2;
    public static final int WHAT_RECORD_DENY = 1;
    public static final int WHAT_RECORD_ERR = -1;
    public static final int WHAT_RECORD_PERMIT = 0;
    private static final byte[] AMR_HEADER = new byte[]{0x23, 0x21, 0x41, 0x4D, 0x52, 0x0A};
    /**
     * Size of each full clip queued in mAudioClips and of the encoder output buffer.
     */
    private static final int STATE_SEND_DATA_BFFER_SIZE = 32 * 50;  //1600

    /**
     * Stays null when the encoder cannot be built; run then reads through AmrInputStream, and
     * encode1 only copies bytes.
     */
    private static AmrEncoder mAmrEncoder = null;

    static {
        try {
            mAmrEncoder = new AmrEncoder();
        } catch (Exception e) {
            Logger.e("AudioRecordThread", e.getMessage());
        }
    }

    private final AudioRecordInterface mAudioRecordInterface;
    private final String mTag = "AudioRecordThread";

    /**
     * Filled by run and read by writDataToFile, getAudioTime and getAudioData; Vector methods are
     * synchronized, so adds and reads can cross threads.
     */
    private final Vector<byte[]> mAudioClips = new Vector<byte[]>(5);
    private final Object mLock = new Object();
    private File mFile;
    private String mUrl;
    /**
     * Written by stopRecord on the caller's thread and polled by the read loop, hence volatile.
     */
    private volatile int mState = STATE_AUDIO_RECORDING;

    /**
     * Whole seconds left on the countdown, rounded up in onTick; getAudioTime subtracts this from
     * 62.
     */
    private long mMillisUntilFinished;
    /**
     * Guarded by the mCountDownTimer monitor; once it is set, run does not start the timer.
     */
    private boolean iSCountDownTimerCancled;

    private byte[] mEncodedAudioBuffer = new byte[STATE_SEND_DATA_BFFER_SIZE];
    private AudioRecordInputStream mRrecorderStream;

    public interface AudioRecordInterface {

        void volumeChange(byte volumn);

        void isRecordTimeTooShort(boolean isTimeTooShort);

        void audioRecordFinish();

        void recordFinish(String filePath, long lngTime, String megDigest);

        void recordTimeLength(long time);
    }

    /**
     * Builds the target path from the audio directory and createTime; for example, createTime 1700
     * gives <dir>/1700.amr. The file itself is created in run.
     */
    public AudioRecordThread(AudioRecordInterface l, long createTime) {
        mAudioRecordInterface = l;
        mUrl = Config.getDir(Config.DIR_AUDIO).getAbsolutePath() + "/" + createTime + ".amr";
        /*限制录音不能超过62秒*/
        mCountDownTimer = new CountDownTimer((AUDIO_RECORD_TIME_LENGTH) * 1000, AUDIO_COUNT_DOWN_INTERVAL) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Rounding up makes 61999 ms left read as 62 s and 400 ms left read as 1 s.
                mMillisUntilFinished = (long) Math.ceil(millisUntilFinished / 1000d);

                Logger.d("AudioRecordThread", "mMillisUntilFinished==" + mMillisUntilFinished);

                long time = getAudioTime();
                if (time >= 0) {
                    mAudioRecordInterface.recordTimeLength(time);
                }
            }

            @Override
            public void onFinish() {
                // When the 62 s run out, the listener is only told; the thread keeps reading until
                // stopRecord changes mState.
                mAudioRecordInterface.audioRecordFinish();
            }
        };
    }

    private final CountDownTimer mCountDownTimer;

    @Override
    public void run() {
        // Any failure while creating the stream ends the thread without creating a file or calling
        // recordFinish.
        if (mRrecorderStream == null) {

            try {
                mRrecorderStream = new AudioRecordInputStream();
            } catch (IllegalArgumentException e) {
                Logger.e("audio_msg", e.toString());
                return;
            } catch (IllegalStateException e) {
                Logger.e("audio_msg", e.toString());
                return;
            } catch (Exception e) {
                Logger.e("audio_msg", e.toString());
                return;
            }
        }

        mFile = new File(mUrl);
        FileUtil.createNewFileAndParentDir(mFile);
        mUrl = mFile.getAbsolutePath();

        // Holding mLock means stopRecord either runs before this check, so recording never starts,
        // or waits until startRecording returns, so its stop acts on a started recorder.
        synchronized (mLock) {

            if (mState == STATE_AUDIO_RECORD_FINISH) {
                return;
            }

            try {
                mRrecorderStream.startRecording();
            } catch (IllegalStateException e1) {
                try {
                    mRrecorderStream.reset();
                } catch (Exception e) {
                    Logger.e("audio_msg", e.toString());
                }
                return;
            } catch (Exception e) {
                Logger.e("audio_msg", e.toString());
                return;
            }
        }

        // Same monitor as cancelTimer, so a cancel issued before this point keeps the timer from
        // starting.
        synchronized (mCountDownTimer) {
            if (!iSCountDownTimerCancled) {
                mCountDownTimer.start();
            }
        }

        int length = 0;
        int position = 0;
        // 320 bytes is 160 16-bit samples, or 20 ms at 8000 Hz; this is the unit handed to the
        // encoder.
        byte[] rawData = new byte[320];
        byte[] dststream = new byte[STATE_SEND_DATA_BFFER_SIZE];
        int nPos = 0;
        // Incremented on every pass of the loop and used only by the exit test below.
        int readZeroCount = 0;

        AmrInputStream amrInputStreamTemp = null;

        if (mAmrEncoder == null) {
            amrInputStreamTemp = new AmrInputStream(mRrecorderStream);
        }

        // mState starts as recording and is changed only by stopRecord, to finish, so this
        // condition stays true and the loop ends only through the break below.
        while (mState == STATE_AUDIO_RECORDING || mState == STATE_AUDIO_RECORD_FINISH) {
            readZeroCount++;
            if (mAmrEncoder != null) {
                length = mRrecorderStream.read(rawData, position, 320 - position);
            } else {
                try {
                    length = amrInputStreamTemp.read(rawData, position, 320 - position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Logger.d("fetion", "AudioRecordThread readSize:" + length + ",index:" + readZeroCount);
            // Partial reads pile up at position until the 320-byte frame is full. The volume is
            // computed over the first length bytes of rawData.
            if (length > 0) {
                position += length;
                byte b = getVolume(length, rawData);
                mAudioRecordInterface.volumeChange(b);

                if (position == 320) {
                    int size = 0;
                    if (mAmrEncoder != null) {
                        size = mAmrEncoder.encode(
                                rawData,
                                0,
                                position,
                                mEncodedAudioBuffer,
                                4);
                    } else {
                        size = encode1(rawData, 0, position, mEncodedAudioBuffer, 4);
                    }
                    // Encoded bytes are appended at nPos; once nPos reaches 1600, the whole buffer
                    // is queued as a clip.
                    System.arraycopy(mEncodedAudioBuffer, 0, dststream, nPos, size);

                    nPos += size;

                    if (nPos >= STATE_SEND_DATA_BFFER_SIZE) {
                        mAudioClips.add(dststream);
                        // A new array is allocated because the previous one now belongs to
                        // mAudioClips.
                        dststream = new byte[STATE_SEND_DATA_BFFER_SIZE];
                        nPos = 0;
                    }

                    rawData = new byte[320];
                    mEncodedAudioBuffer = null;
                    mEncodedAudioBuffer = new byte[STATE_SEND_DATA_BFFER_SIZE];
                    position = 0;
                }
                continue;
            }

            // Exits once stopRecord has set the finish state (reads then return -1), or when the
            // very first read returns 0, since readZeroCount is 1 only on that pass. A negative
            // read while still recording just loops again.
            if (length == 0 && readZeroCount < 2 || mState == STATE_AUDIO_RECORD_FINISH) {
                break;
            }
        }

        if (amrInputStreamTemp != null) {
            try {
                amrInputStreamTemp.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // The leftover partial frame is encoded only on the AmrEncoder path; with the fallback
        // stream, leftover bytes are dropped.
        if (position > 0 && mAmrEncoder != null) {
            int size = mAmrEncoder.encode(
                    rawData,
                    0,
                    position,
                    mEncodedAudioBuffer,
                    4);
            if (size != 0) {
                System.arraycopy(mEncodedAudioBuffer, 0, dststream, nPos, size);
                nPos += size;
            }

        }
        // The last clip is cut to nPos bytes; for example, nPos 900 gives a 900-byte clip.
        if (nPos > 0) {
            byte[] bytes = new byte[nPos];
            System.arraycopy(dststream, 0, bytes, 0, bytes.length);
            mAudioClips.add(bytes);
        }

        writDataToFile();
    }

    /**
     * Elapsed time is captured first. The file is then overwritten with the header followed by
     * every clip in order, and the digest from FileUtil.getMD5 goes to recordFinish. On an I/O
     * failure, recordFinish is not called.
     */
    private void writDataToFile() {
        long audioTime = getAudioTime();
        FileOutputStream fout = null;
        try {
            fout = new FileOutputStream(mFile);
            fout.write(AMR_HEADER);
            for (int i = 0, size = mAudioClips.size(); i < size; i++) {
                fout.write(mAudioClips.elementAt(i));
            }

            String megDigest = FileUtil.getMD5(mFile);
            mAudioRecordInterface.recordFinish(mFile.getAbsolutePath(), audioTime, megDigest);

        } catch (FileNotFoundException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();

        } finally {
            if (fout != null) {
                try {
                    fout.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Fallback for when AmrEncoder is missing: rawData already holds AmrInputStream output, so
     * nSize bytes are copied from pcm index 0 to the start of dststream. offset and
     * amrTypeNB_12_2bps are ignored, and the result is nSize, for example 320.
     */
    public final int encode1(byte[] pcm, int offset, int nSize, byte[] dststream, int amrTypeNB_12_2bps) {

        System.arraycopy(pcm, 0, dststream, 0, nSize);

        return nSize;
    }

    /**
     * Pairs bytes from the start of rawData into readsize/2 samples with FileUtil.getShort and
     * passes them to FileUtil.getWaveLevel; an odd readsize drops the last byte, so 161 gives 80
     * samples.
     */
    private byte getVolume(int readsize, byte[] rawData) {

        short[] shortData = new short[readsize / 2];

        int index = 0;

        for (int i = 0; i < shortData.length; i++) {
            shortData[i] = FileUtil.getShort(new byte[]{rawData[index], rawData[index + 1]}, 0);
            index += 2;
        }
        byte volumn = FileUtil.getWaveLevel(shortData, shortData.length);
        return volumn;

    }

    /**
     * Returns the live Vector rather than a copy, so it keeps growing while run is recording.
     */
    public Vector<byte[]> getAudioData() {
        return mAudioClips;
    }

    /**
     * The flag is set under the timer's monitor, so a cancel made before run reaches the timer
     * still keeps it from starting.
     */
    public void cancelTimer() {
        synchronized (mCountDownTimer) {
            mCountDownTimer.cancel();
            iSCountDownTimerCancled = true;
        }
    }

    /**
     * Elapsed whole seconds are 62 minus the rounded-up seconds left; for example, 47 s left gives
     * 15. Before any tick mMillisUntilFinished is 0, so the result is 62. The byte-based estimate
     * is only logged.
     */
    private long getAudioTime() {
        long byteAllSize = mAudioClips.size() * STATE_SEND_DATA_BFFER_SIZE;
        double time = 0.15 + (byteAllSize) / 148 / (8.0);
        long timeValue = AUDIO_RECORD_TIME_LENGTH - mMillisUntilFinished;
        Logger.d("AudioRecordThread", "STATE_AUDIO_RECORD_FINISH =========byteAllSize =" + byteAllSize);
        Logger.d("AudioRecordThread", "STATE_AUDIO_RECORD_FINISH =========mTime =" + timeValue + " --- time = " + time +" -- timeValue = "+timeValue);

        return timeValue;
    }

    /**
     * Stops the recorder stream only if run() has created it.
     */
    public void stopRecord() {
        synchronized (mLock) {
            // Setting the state first makes the read loop exit on its next pass; stopping the
            // stream nulls its recorder, so the pending read returns -1.
            mState = STATE_AUDIO_RECORD_FINISH;
            if (mRrecorderStream != null) {
                mRrecorderStream.stop();
            }
        }
    }
}
