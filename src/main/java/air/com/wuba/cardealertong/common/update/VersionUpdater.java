package air.com.wuba.cardealertong.common.update;

import android.content.Context;

/** The router's "update version" action: a manual update check on the current screen. */
public class VersionUpdater {

	private final UpdateProxy mProxy;

	public VersionUpdater(Context context) {
		mProxy = new UpdateProxy(context);
	}

	public void checkUpdate(Context context) {
		mProxy.manualCheck(context);
	}
}
