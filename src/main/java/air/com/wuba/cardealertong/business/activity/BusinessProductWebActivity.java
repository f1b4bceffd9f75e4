package air.com.wuba.cardealertong.business.activity;

import air.com.wuba.cardealertong.common.view.activity.SimpleWebViewActivity;

import android.os.Bundle;

import car.wuba.saas.olpost.bean.BusinessProductDelegateVo;

/**
 * A post's paid-product page (essence, top, smart V, precise promotion): BusinessProductDelegate
 * hands the post's vo, with the page url set on it, and the title; the page shows in the app's web
 * view. Closing it returns to the delegate, which then fetches the post's state again.
 */
public class BusinessProductWebActivity extends SimpleWebViewActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		BusinessProductDelegateVo vo = getIntent().getParcelableExtra("vo");
		if (vo != null && !getIntent().hasExtra("url")) {
			getIntent().putExtra("url", vo.getUrl());
		}
		super.onCreate(savedInstanceState);
		setResult(RESULT_OK);
	}
}
