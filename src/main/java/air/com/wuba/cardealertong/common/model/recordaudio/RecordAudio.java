/*
 * Records microphone audio to an AMR narrow-band file and reports to an IRecordAudioListener:
 * recordStart with the file path, recordVolume about every 100 ms, and recordStop with the elapsed
 * milliseconds. init must run before each startRecord, because stopRecord releases the
 * MediaRecorder, cancels the Timer and leaves both null. A recording ends when the caller calls
 * stopRecord or when the timer task finds mMaxTime exceeded.
 */
package air.com.wuba.cardealertong.common.model.recordaudio;

import air.com.wuba.cardealertong.common.utils.StringUtils;
import air.com.wuba.cardealertong.common.utils.log.Logger;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class RecordAudio {

	
	private final long mMaxTime;
	private MediaRecorder mMediaRecorder;
	private Timer mTimer;
	private IRecordAudioListener mListener;

	private boolean isRunning = false;
	private long startTime;

	public RecordAudio(long maxTime) {
		mMaxTime = maxTime;
	}

	public void init() {
		mMediaRecorder = new MediaRecorder();
		mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		mTimer = new Timer();
		isRunning = false;
	}

	public void startRecord(String path, String tempSpeechPath,
			IRecordAudioListener li) {
		// Ignored while a recording runs or when either path part is null or empty.
		if(isRunning || StringUtils.isNullOrEmpty(path) || StringUtils.isNullOrEmpty(tempSpeechPath)) {
			return;
		}
		try {
			startTime = System.currentTimeMillis();
			mListener = li;
			File base = new File(path);
			if (!base.exists()) {
				base.mkdirs();
			}
			// The output is tempSpeechPath inside the canonical folder path; any earlier file
			// there is deleted and an empty one created.
			File file = new File(base.getCanonicalPath() + File.separator
					+ tempSpeechPath);
			if (base.exists()) {
				file.delete();
			}
			file.createNewFile();
			mMediaRecorder.setOutputFile(file.getCanonicalPath());
			mMediaRecorder.prepare();
			mMediaRecorder.start();
			mListener.recordStart(file.getCanonicalPath());
			mTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					if (mMediaRecorder != null && isRunning == true) {
						// Scales peak amplitude to a level of 1 to 10: 3200 / 500 gives 6, 7000 /
						// 500 gives 14 and is capped at 10, and 0 is raised to 1.
						int level = mMediaRecorder.getMaxAmplitude() / 500;
						if (level > 10) {
							level = 10;
						} else if (level <= 0) {
							level = 1;
						}
						mListener.recordVolume(level);
					}
					// Runs on the timer thread, so stopRecord can be entered from there as well as
					// from the caller.
					if (System.currentTimeMillis() - startTime > mMaxTime) {
						stopRecord();
					}
				}
			}, 0, 100);
			isRunning = true;
		} catch (IOException e) {
			e.printStackTrace();
			isRunning = false;
		} catch (RuntimeException e) {
			e.printStackTrace();
			isRunning = false;
		}
	}

	/**
	 * Synchronized because the caller and the timer thread may both call it; the null check makes
	 * a later call do nothing, so recordStop fires once per recording.
	 */
	public synchronized void stopRecord() {
		if (mMediaRecorder != null) {
			isRunning = false;
			int duration = (int) (System.currentTimeMillis() - startTime);
			//检测如果长度低于1s，不需要回调报错，留着原始录制误差的提示
			if (duration < 1000) {
				mMediaRecorder.setOnErrorListener(null);
			}
			try { // 如果出错，也要确保初始化，避免录音状态一直为不可录制状态
				mMediaRecorder.stop();
			} catch (Exception ex) {
				Logger.e("RecordAudio", "MediaRecorder stop error! ", ex);
			}
			mMediaRecorder.release();
			mMediaRecorder = null;
			mTimer.cancel();
			mTimer = null;
			mListener.recordStop(duration);
		}
	}

	public interface IRecordAudioListener {
		void recordStart(String path);

		void recordVolume(int level);

		void recordStop(int duration);
	}
}
