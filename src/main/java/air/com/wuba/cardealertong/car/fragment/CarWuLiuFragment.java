/*
 * Shows a web page behind a disclaimer step. onCreate asks the proxy for disclaimer text.
 * onCreateView builds the head bar, composes a cookie string from the current User and the device
 * id, writes it into the WebView cookie store, also sends it as a request header, and then loads
 * the login URL. onResponse shows the disclaimer in an alert: the content container appears only
 * after the user agrees, which is also reported to the server, or at once when the text is empty;
 * declining finishes the activity. Both back paths walk the WebView history but close the activity
 * instead of returning to a page whose URL contains account/login.
 */
package air.com.wuba.cardealertong.car.fragment;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.proxy.CarWuLiuProxy;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.config.Config;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.utils.AndroidUtil;
import com.solrino.base.utils.DensityUtil;
import air.com.wuba.cardealertong.common.utils.log.Logger;
import air.com.wuba.cardealertong.common.view.fragment.BaseFragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebBackForwardList;
import android.widget.LinearLayout;

import com.dortefen.bangbang.uicomponents.IMAlert;
import com.dortefen.bangbang.uicomponents.IMButton;
import com.dortefen.bangbang.uicomponents.IMHeadBar;
import com.dortefen.bangbang.uicomponents.IMTextView;
import com.dortefen.bangbang.uicomponents.IMWebView;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;

import java.net.URLEncoder;
import java.util.HashMap;

/**
 * 车流
 */
public class CarWuLiuFragment extends BaseFragment implements IMHeadBar.IOnBackClickListener {
	
	private IMHeadBar mHeadBar;
	private IMButton closeButton;
	private IMWebView mWebView;
	/**
	 * Created in onCreate; its results come back through onResponse as the GET_DATA_* and
	 * SAVE_DATA_* action strings.
	 */
	private CarWuLiuProxy mProxy;
	/**
	 * Disclaimer text from the last GET_DATA_RESULT; null until that response arrives.
	 */
	private String mianze_msg = null;
	/**
	 * Built in onCreateView before synCookies runs, because synCookies reads this field rather
	 * than taking the value as a parameter.
	 */
	private String cookie;
	/**
	 * Content container that onResponse makes visible once the disclaimer is accepted or turns out
	 * to be empty.
	 */
	private LinearLayout ll;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getArguments();
		mProxy = new CarWuLiuProxy(getProxyCallbackHandler(), mActivity);
		// Sends the disclaimer request before any view exists; the response handler uses ll, which
		// is assigned only in onCreateView.
		mProxy.getMainZeMsg();

	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_car_wu_liu, container, false);
		
		ll = (LinearLayout) view.findViewById(R.id.car_wuliu_ll_id);
		/** 初始化headbar */
		mHeadBar = (IMHeadBar) view.findViewById(R.id.car_wuliu_headbar);
		// The close button is looked up inside the head bar and finishes the whole activity,
		// skipping the WebView history.
		closeButton = (IMButton) mHeadBar.findViewById(R.id.head_bar_close_button);
		closeButton.setVisibility(View.VISIBLE);
		closeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mActivity.finish();
			}
		});
		// The head bar's back arrow goes to onBackClick, which shares the history rule with
		// onBackPressed.
		mHeadBar.setOnBackClickListener(this);
		mHeadBar.setTitle(getString(R.string.car_workspace_car_wuliu));
		mWebView = (IMWebView) view.findViewById(R.id.wuliu_webView_id);
		mWebView.initStorage(true);
		String deviceId = AndroidUtil.getDeviceId(App.getApp());
		
		try {
			String redirectURL = URLEncoder.encode("http://203.0.113.1:82/account/login","UTF-8");
			Logger.d(getTag(), "redirectURL:",redirectURL);
		} catch (Exception e) {
			Logger.e(getTag(), e.getMessage());
		}
		User user = User.getInstance();
		// For example, uid 123 gives Config.BASE_URL followed by "/cheliu/app/login?uid=123".
		String wuliu_url = Config.BASE_URL + "/cheliu/app/login?uid=" + user.getUid();
		HashMap<String, String> map = new HashMap<String, String>();
		// Semicolon-joined pairs: the PPU string first, then uid, a fixed source=7, the isvip
		// value, and the device id as token.
		cookie = user.getPPU() + ";uid="+user.getUid()+";source=7;isvip="+user.isVip()+";token="+deviceId;
		Logger.d(getTag(), "ppu cookie set");
		// The same string also goes out as a "cookie" header on the first request.
		map.put("cookie", cookie);
		// Cookies are stored before loadUrl so that the cookie store already holds the value when
		// the page is requested.
		synCookies(mActivity, wuliu_url);
		mWebView.loadUrl(wuliu_url, map);
		return view;
	}
	
	/**
	 * 	设置cookie
	 */
	private void synCookies(Context context, String url) {
        // CookieSyncManager.getInstance needs this createInstance call to have run first; sync()
        // then flushes the value set below.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        Logger.d("CarWuLiuFragment","synCookies");
        cookieManager.setCookie(url, cookie);
        CookieSyncManager.getInstance().sync();
    }
	
	@Override
	protected void onResponse(ProxyEntity response) {
		String action = response.getAction();
		if(action.equals("GET_DATA_RESULT")){
			mianze_msg = (String)response.getData();
			// A null or empty text skips the dialog and shows the content straight away.
			if(!TextUtils.isEmpty(mianze_msg)){
				LinearLayout contentLayout = (LinearLayout) View.inflate(mActivity,
						R.layout.car_wuliu_mianze_dialog_content, null);
				IMTextView tv = (IMTextView) contentLayout.findViewById(R.id.mianze_alert_message);
				tv.setText(mianze_msg);
				IMAlert.Builder builder = new IMAlert.Builder(mActivity);
				builder.setEditable(false);
				builder.setContentView(contentLayout);
				// 窗口的title
				builder.setTitle(R.string.mianze_statement);
				// 设置alert窗口的样式
				builder.setAlertTheme(R.style.custom_gray_alert_style);
				//设置两个按钮的颜色
				builder.setButtonTextColor(mActivity.getResources().getColor(R.color.blue_2A9BFB_text));
				//设置两个按钮之间的分割线的颜色
				builder.setButtonDividingLineColor(mActivity.getResources().getColor(
						(R.color.ui_listview_divider_color)));
				// 设置窗口的宽度
				builder.setDialogWidth(DensityUtil.dip2px(mActivity, 25.0F));
				//Alert上的打开
				builder.setPositiveButton(R.string.agree_mianze, new IMAlert.IOnClickListener() {
					
					@Override
					public void onClick(View v, int resId) {
						// Agreeing reveals the content and reports "1" to the server; the outcome
						// returns as SAVE_DATA_RESULT or SAVE_DATA_FALSE.
						ll.setVisibility(View.VISIBLE);
						mProxy.saveUserSatement("1");
					}
				});
				// 设置取消按钮
				builder.setNegativeButton(R.string.autoupdate_cancel,new IMAlert.IOnClickListener() {
					@Override
					public void onClick(View v, int resId) {
						// Declining the disclaimer closes the host activity.
						mActivity.finish();
					}
				});
				// If show() throws, the trace is printed and ll keeps its current visibility.
				try {
					builder.create().show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				ll.setVisibility(View.VISIBLE);
			}
		}else if(action.equals("GET_DATA_FALSE")){
			// The content is not revealed on this path; only the network alert is shown.
			Crouton.makeText(mActivity, R.string.fail_network, Style.ALERT).show();
		}else if(action.equals("SAVE_DATA_RESULT")){

		}else if(action.equals("SAVE_DATA_FALSE")){
			// A failed save only alerts, because the content was already made visible when the
			// user agreed.
			Crouton.makeText(mActivity, R.string.fail_network, Style.ALERT).show();
		}
		
	};

	@Override
	public void onBackClick(View v) {
		// Copies the history and checks the entry before the current one. For example, with
		// history [login, list, detail] at index 2 the previous entry is list, so it goes back; at
		// index 1 the previous entry is login, so the activity finishes.
		if (mWebView.canGoBack()) {
			WebBackForwardList mWebBackForwardList = mWebView
					.copyBackForwardList();
			int current_index = mWebBackForwardList.getCurrentIndex();
			if (current_index > 0)
				if (mWebBackForwardList.getItemAtIndex(current_index-1).getUrl().contains("account/login")) {
					mActivity.finish();
				} else {
					mWebView.goBack();
				}
		} else {
			mActivity.finish();
		}
	}
	/**
	 * Same history rule as onBackClick; it returns true in every branch.
	 */
	@Override
	public boolean onBackPressed() {
		if (mWebView.canGoBack()) {
			WebBackForwardList mWebBackForwardList = mWebView
					.copyBackForwardList();
			int current_index = mWebBackForwardList.getCurrentIndex();
			if (current_index > 0)
				if (mWebBackForwardList.getItemAtIndex(current_index-1).getUrl().contains("account/login")) {
					mActivity.finish();
				} else {
					mWebView.goBack();
				}
		} else {
			mActivity.finish();
		}
		return true;
	}

}
