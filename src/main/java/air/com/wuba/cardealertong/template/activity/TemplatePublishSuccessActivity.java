/*
 * Screen shown after a publish succeeds. init reads a CarPublishSuccessVo from the intent extra
 * "vo", takes the product ID from the user's first VIP entry, and asks the proxy for the set-top
 * tip. Proxy results come back through onResponse as a ProxyEntity holding an action string and
 * error code; push set and cancel outcomes are shown as Crouton messages, while tip results are
 * ignored. Tapping the share layout builds a ShareInfo from the vo and passes it to the proxy,
 * which opens the share fragment. The proxy is created in onCreate and destroyed in onDestroy.
 */
package air.com.wuba.cardealertong.template.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.business.proxy.BusinessProductDelegate;
import air.com.wuba.cardealertong.car.model.vo.CarPublishSuccessVo;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.bean.user.VipInfo;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.share.model.ShareInfo;
import air.com.wuba.cardealertong.common.utils.JsonUtils;
import air.com.wuba.cardealertong.common.utils.StringUtils;
import air.com.wuba.cardealertong.common.view.activity.BaseActivity;
import air.com.wuba.cardealertong.template.proxy.TemplatePublishSuccessProxy;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.View;

import com.dortefen.bangbang.uicomponents.IMHeadBar;
import com.dortefen.bangbang.uicomponents.IMLinearLayout;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;
import com.dortefen.bangbang.uicomponents.other.IActionSheetListener;
import com.dortefen.bangbang.uicomponents.togglebutton.listener.IOnToggleStateChangeListener;

public class TemplatePublishSuccessActivity extends BaseActivity implements View.OnClickListener,
		IOnToggleStateChangeListener, IActionSheetListener {

	private BusinessProductDelegate businessProductDelegate;

	private IMLinearLayout mShareBtn;
	private TemplatePublishSuccessProxy mProxy;

	/**
	 * Stays 0 when the user has no VIP entries; otherwise it holds the first entry's product ID.
	 */
	private int productId = 0;
	/**
	 * Set only when the intent carries a "vo" extra; onClick reads its share text, title, image
	 * URL and link from it.
	 */
	private CarPublishSuccessVo currentHolderVo = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_publish_success_activity);
		// Must be created before init, because init ends by calling mProxy.getSetTopTip().
		mProxy = new TemplatePublishSuccessProxy(getProxyCallbackHandler(), this);
		init();
	}

	private void init() {
		((IMHeadBar) findViewById(R.id.common_publish_success_headbar)).enableDefaultBackEvent(this);

		mShareBtn = (IMLinearLayout) findViewById(R.id.common_publish_share_layout);
		mShareBtn.setOnClickListener(this);

		businessProductDelegate = new BusinessProductDelegate(this);

		// The extra is fetched once for the null test and again for the cast; the logged JSON
		// shows what the publish step handed over.
		if (getIntent().getSerializableExtra("vo") != null) {
			currentHolderVo = (CarPublishSuccessVo) getIntent().getSerializableExtra("vo");
			Log.d(getTag(), "mCarPubSucVo=" + JsonUtils.makeDataToJson(currentHolderVo));
		}
		User user = User.getInstance();
		// Only the first VIP entry counts; with an empty list productId keeps its default of 0.
		if (user.getVipInfos().size() > 0) {
			VipInfo vipInfo = user.getVipInfos().get(0);
			productId = vipInfo.getProductId();
		}
		// Asynchronous: the outcome arrives later in onResponse as GET_SET_TOP_TIP_SUCCESS or
		// GET_SET_TOP_TIP_FAIL.
		mProxy.getSetTopTip();
	}

	@Override
	protected void onResponse(ProxyEntity entity) {
		String action = entity.getAction();
		Object data = entity.getData();
		int errorCode = entity.getErrorCode();
		// The proxy sets 0 on success and 800002 on failure, so the error code alone picks the
		// branch and the action picks the message.
		if (errorCode == 0) {
			if (TemplatePublishSuccessProxy.SET_PUSH_INFO_SUCCESS.equals(action)) {
				Crouton.makeText(TemplatePublishSuccessActivity.this, getResources().getString(R.string.set_first_push_success), Style.CONFIRM).show();
			} else if (TemplatePublishSuccessProxy.CANCEL_PUSH_INFO_SUCCESS.equals(action)) {
				Crouton.makeText(TemplatePublishSuccessActivity.this, getResources().getString(R.string.cancel_first_push_success), Style.CONFIRM).show();
			} else if (TemplatePublishSuccessProxy.GET_SET_TOP_TIP_SUCCESS.equals(action)) {

			}
		} else {
			if (TemplatePublishSuccessProxy.SET_PUSH_INFO_FAIL.equals(action)) {
				Crouton.makeText(TemplatePublishSuccessActivity.this, getResources().getString(R.string.set_first_push_fail), Style.ALERT).show();
			} else if (TemplatePublishSuccessProxy.CANCEL_PUSH_INFO_FIAL.equals(action)) {
				Crouton.makeText(TemplatePublishSuccessActivity.this, getResources().getString(R.string.cancel_first_push_fail), Style.ALERT).show();
			} else if (TemplatePublishSuccessProxy.GET_SET_TOP_TIP_FAIL.equals(action)) {

			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_publish_share_layout:
			ShareInfo mShareInfo = new ShareInfo();
			mShareInfo.setText(currentHolderVo.getShareText());
			mShareInfo.setTitle(currentHolderVo.getTitle());
			// When the vo has a null or empty image URL, a fixed share image URL is used instead.
			if (StringUtils.isNullOrEmpty(currentHolderVo.getImgUrl())) {
				mShareInfo.setImageUrl("http://bangbang.example/mobile/static/invite/share.png");
			} else {
				mShareInfo.setImageUrl(currentHolderVo.getImgUrl());
			}
			mShareInfo.setUrl(currentHolderVo.getUrl());
			// The support fragment manager is needed because the proxy opens the share UI as a
			// fragment.
			mProxy.shareInfoHandler(getSupportFragmentManager(), mShareInfo);
		default:
			break;
		}
	}

	@Override
	public void onToggleStateChange(View v, boolean isToggle) {

	}

	@Override
	public void onOtherButtonClick(Fragment fragment, int index) {

	}

	@Override
	public void onDismiss(Fragment fragment, boolean cancelled) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The proxy's destroy unregisters it from EventDispater, so skipping this call would leave
		// it subscribed after the screen closes.
		if (mProxy != null) {
			mProxy.destroy();
		}
	}
}
