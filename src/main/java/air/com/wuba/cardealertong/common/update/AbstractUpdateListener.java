package air.com.wuba.cardealertong.common.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import java.io.File;

/**
 * What an update check shows; UpdateProxy calls it on its handler. The listener's answers
 * (update, cancel, skip) go back to the proxy through the same handler.
 */
public abstract class AbstractUpdateListener {

	private Context mContext;
	private Handler mHandler;
	private UpdateOptions mUpdateOptions;

	public abstract void onStart();

	public abstract void onShowUpdateUI(UpdateInfo info);

	public abstract void onShowNoUpdateUI();

	public abstract void onShowUpdateProgressUI(UpdateInfo info, int progress);

	public abstract void onError(Throwable e);

	public abstract void ExitApp();

	public Context getContext() {
		return mContext;
	}

	public void setContext(Context context) {
		mContext = context;
	}

	public void setHandler(Handler handler) {
		mHandler = handler;
	}

	public UpdateOptions getUpdateOptions() {
		return mUpdateOptions;
	}

	public void setUpdateOptions(UpdateOptions options) {
		mUpdateOptions = options;
	}

	/** the user chose to update: the proxy downloads the package */
	public void informUpdate(UpdateInfo info) {
		send(UpdateProxy.MSG_INFORM_UPDATE, info);
	}

	/** the user put the update off; a forced update leaves the app */
	public void informCancel(UpdateInfo info) {
		send(UpdateProxy.MSG_INFORM_CANCEL, info);
		if (info != null && UpdateType.FORCE.equals(info.getUpdateType())) {
			ExitApp();
		}
	}

	/** the user skips this version */
	public void informSkip(UpdateInfo info) {
		send(UpdateProxy.MSG_INFORM_SKIP, info);
	}

	private void send(int what, UpdateInfo info) {
		if (mHandler != null) {
			mHandler.obtainMessage(what, info).sendToTarget();
		}
	}

	/** the dialog text: the new version and what it brings */
	protected String getUpdateTips(UpdateInfo info) {
		StringBuilder sb = new StringBuilder();
		if (!TextUtils.isEmpty(info.getVersionNumber())) {
			sb.append("新版本：").append(info.getVersionNumber()).append('\n');
		}
		if (!TextUtils.isEmpty(info.getDescription())) {
			sb.append(info.getDescription());
		}
		return sb.toString();
	}

	/** opens the package installer on the downloaded package */
	protected void install(String apkPath) {
		if (mContext == null || TextUtils.isEmpty(apkPath) || !new File(apkPath).isFile()) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}
}
