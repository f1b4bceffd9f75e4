package air.com.wuba.cardealertong.common.view.activity;

import air.com.wuba.cardealertong.common.model.SimpleBackPage;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Shows one page of SimpleBackPage; back closes it.
 */
public class SimpleBackActivity extends BaseActivity {
	public static final String BUNDLE_KEY_PAGE = "BUNDLE_KEY_PAGE";
	public static final String BUNDLE_KEY_ARGS = "BUNDLE_KEY_ARGS";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SimpleBackPage page = SimpleBackPage.getPageByValue(getIntent().getIntExtra(BUNDLE_KEY_PAGE, 0));
		if (page == null) {
			finish();
			return;
		}
		if (savedInstanceState == null) {
			Fragment fragment = getSupportFragmentManager().getFragmentFactory()
					.instantiate(getClassLoader(), page.getClz().getName());
			fragment.setArguments(getIntent().getBundleExtra(BUNDLE_KEY_ARGS));
			getSupportFragmentManager().beginTransaction()
					.replace(android.R.id.content, fragment).commit();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
		if (fragment != null) {
			fragment.onActivityResult(requestCode, resultCode, data);
		}
	}
}
