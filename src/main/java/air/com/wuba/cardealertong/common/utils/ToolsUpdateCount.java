/*
 * Animates up to four count labels on an Activity, giving each label slot its own worker thread
 * that steps the number upward and posts each value through runOnUiThread. Each xxxExcute method
 * cancels the slot's previous worker if it has not finished, then creates and starts a fresh one,
 * so a new count replaces the old one for that slot. The Activity given to the constructor is
 * shared by all workers and is used only to reach the UI thread.
 */
package air.com.wuba.cardealertong.common.utils;

import android.app.Activity;
import android.widget.TextView;

public class ToolsUpdateCount {

	private Activity mActivity;

	private UpdateWork yesterdayWork;

	private UpdateWork newInformationWork;

	private UpdateWork remindWork;

	private UpdateWork recommendyWork;

	public ToolsUpdateCount(Activity activity) {
		this.mActivity = activity;

	}

	public void yesterdayExcute(TextView textView, int count) {
		// A worker that has never run reports isFinished false, so the first call also goes
		// through the cancel branch; in every case a new worker is created and started below.
		if (yesterdayWork == null) {
			yesterdayWork = new UpdateWork();
		}
		if (!yesterdayWork.isFinished()) {
			// cancel only sets a flag, and the old thread stops at its next loop check, which
			// comes after its current 200 ms sleep.
			yesterdayWork.cancel();
			yesterdayWork = null;
		}
		yesterdayWork = new UpdateWork();
		yesterdayWork.setCount(textView, count);
		yesterdayWork.start();

	}

	public void newInformationExcute(TextView textView, int count) {

		if (newInformationWork == null) {
			newInformationWork = new UpdateWork();
		}
		if (!newInformationWork.isFinished()) {
			newInformationWork.cancel();
			newInformationWork = null;
		}
		newInformationWork = new UpdateWork();
		newInformationWork.setCount(textView, count);
		newInformationWork.start();
	}

	public void remindExcute(TextView textView, int count) {
		if (remindWork == null) {
			remindWork = new UpdateWork();
		}
		if (!remindWork.isFinished()) {
			remindWork.cancel();
			remindWork = null;
		}
		remindWork = new UpdateWork();
		remindWork.setCount(textView, count);
		remindWork.start();
	}

	public void recommendyExcute(TextView textView, int count) {
		if (recommendyWork == null) {
			recommendyWork = new UpdateWork();
		}
		if (!recommendyWork.isFinished()) {
			recommendyWork.cancel();
			recommendyWork = null;
		}
		recommendyWork = new UpdateWork();
		recommendyWork.setCount(textView, count);
		recommendyWork.start();
	}

	/**
	 * Counts the label from the start value up to num at 200 ms per step, posting each value to
	 * the UI thread.
	 */
	private class UpdateWork extends Thread {

		/**
		 * Set by cancel or when the loop completes; the loop checks it before showing each value.
		 */
		private boolean isFinish = false;

		private TextView textView;

		private int num;

		public void setCount(TextView textView, int num) {
			this.num = num;
			this.textView = textView;
		}

		@Override
		public void run() {

			// Nothing is shown for a zero target, a missing label or a missing activity.
			if (textView == null || num == 0 || mActivity == null) {
				return;
			}
			int i = getStartNum(num);
			int count = num;
			isFinish = false;
			// The loop runs through count, so num itself is shown last. For 25 the label goes
			// 16..25.
			for (; i <= count; i++) {
				if (isFinish) {
					return;
				}
				// Copying into a final local gives each posted Runnable its own value rather than
				// the changing loop variable.
				final String text = String.valueOf(i);
				mActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						textView.setText(text);
					}
				});

				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {

					e.printStackTrace();
				}
			}

			isFinish = true;
		}

		public void cancel() {
			isFinish = true;
		}

		public boolean isFinished() {
			return isFinish;
		}

		/**
		 * Same rule as Tools.getStartNum, so a target above 10 takes ten steps, while a target of
		 * 5 shows 0 through 5.
		 */
		private int getStartNum(int num) {
			int startNum = 0;
			if (num > 10) {
				startNum = num - 9;
			}
			return startNum;
		}
	}

}
