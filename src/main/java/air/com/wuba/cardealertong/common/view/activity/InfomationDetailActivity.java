package air.com.wuba.cardealertong.common.view.activity;

import android.content.Intent;
import android.os.Bundle;

/**
 * A post's (or a rules page's) web page, given as "GET_POST_URL" with its title "GET_TITLE":
 * shown in the app's web view screen.
 */
public class InfomationDetailActivity extends SimpleWebViewActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		if (intent.hasExtra("GET_POST_URL") && !intent.hasExtra("url")) {
			intent.putExtra("url", intent.getStringExtra("GET_POST_URL"));
		}
		if (intent.hasExtra("GET_TITLE") && !intent.hasExtra("title")) {
			intent.putExtra("title", intent.getStringExtra("GET_TITLE"));
		}
		super.onCreate(savedInstanceState);
	}
}
