package air.com.wuba.cardealertong.common.utils;

import air.com.wuba.cardealertong.common.model.SimpleBackPage;
import air.com.wuba.cardealertong.common.view.activity.SimpleBackActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opens the pages of SimpleBackPage.
 */
public class UIHelper {

	public static void showSimpleBack(Context context, SimpleBackPage page) {
		showSimpleBack(context, page, null);
	}

	public static void showSimpleBack(Context context, SimpleBackPage page, Bundle args) {
		Intent intent = new Intent(context, SimpleBackActivity.class);
		intent.putExtra(SimpleBackActivity.BUNDLE_KEY_PAGE, page.getValue());
		intent.putExtra(SimpleBackActivity.BUNDLE_KEY_ARGS, args);
		context.startActivity(intent);
	}

	public static void showSimpleBackForResult(Activity context, int requestCode,
			SimpleBackPage page, Bundle args) {
		Intent intent = new Intent(context, SimpleBackActivity.class);
		intent.putExtra(SimpleBackActivity.BUNDLE_KEY_PAGE, page.getValue());
		intent.putExtra(SimpleBackActivity.BUNDLE_KEY_ARGS, args);
		context.startActivityForResult(intent, requestCode);
	}
}
