/*
 * Shows a centred, untitled recording dialog whose image reflects the current voice volume. It can
 * also switch that image to a warning that closes itself after one second. show() cancels any
 * pending warning before displaying the dialog.
 */
package air.com.wuba.cardealertong.common.view.component;

import air.com.wuba.cardealertong.R;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

public class AudioRecordDialog extends Dialog {
	private ImageView imageView;
	/**
	 * Set only while a warning is pending; the delayed dismissal acts only if this is still
	 * non-null.
	 */
	AudioRecordDialog errorDialog;

	public AudioRecordDialog(Context context) {
		super(context, R.style.Translucent_NoTitle);
		getWindow().setGravity(Gravity.CENTER);
		setCanceledOnTouchOutside(false);
		createView();
	}

	private void createView() {
		View dialogView = getLayoutInflater().inflate(
				R.layout.chat_record_dialog, null);
		imageView = (ImageView) dialogView
				.findViewById(R.id.chat_voice_volume_img);
		setContentView(dialogView);
	}

	@Override
	public void show() {
		// Clearing errorDialog here makes an earlier warning's delayed runnable skip its dismiss,
		// so a newly shown dialog is not closed by it.
		if (errorDialog != null && errorDialog.isShowing()) {
			errorDialog.dismiss();
		}
		errorDialog = null;
		super.show();

	}

	/**
	 * Levels 1 to 7 pick the matching drawable; 0, negatives and anything above 7 fall back to the
	 * first one.
	 */
	public void setAudioVolume(int i) {
		if (i == 1) {
			imageView.setImageResource(R.drawable.voice_record_01);
		} else if (i == 2) {
			imageView.setImageResource(R.drawable.voice_record_02);
		} else if (i == 3) {
			imageView.setImageResource(R.drawable.voice_record_03);
		} else if (i == 4) {
			imageView.setImageResource(R.drawable.voice_record_04);
		} else if (i == 5) {
			imageView.setImageResource(R.drawable.voice_record_05);
		} else if (i == 6) {
			imageView.setImageResource(R.drawable.voice_record_06);
		} else if (i == 7) {
			imageView.setImageResource(R.drawable.voice_record_07);
		} else {
			imageView.setImageResource(R.drawable.voice_record_01);
		}
	}

	public void setErrorPrompt() {
		// A visible dialog is dismissed and a hidden one is shown. Either way the image becomes
		// the warning, and a dismissal is posted 1000 ms later on the calling thread's looper.
		if (isShowing()) {
			dismiss();
		} else {
			show();
		}
		ImageView imageView = (ImageView) findViewById(R.id.chat_voice_volume_img);
		imageView.setImageResource(R.drawable.voice_record_warning);
		errorDialog = this;
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (errorDialog != null) {
					errorDialog.dismiss();
					errorDialog = null;
				}
			}
		}, 1000);
	}
}
