package air.com.wuba.cardealertong.common.view.fragment;

import android.content.Intent;

/**
 * Implemented by an activity that hears its fragments: a fragment sends it data as an Intent.
 */
public interface IFragmentCallbackListener {
	void onFragmentCallback(Intent intent);
}
