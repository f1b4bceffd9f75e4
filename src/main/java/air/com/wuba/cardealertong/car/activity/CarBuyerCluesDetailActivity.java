/*
 * Shows one buyer clue in detail, lets the user buy its phone number and send one feedback choice,
 * and reports back to the clue list. onCreate reads the id, name and price from the intent, finds
 * the views and has the presenter load the detail. Replies reach onResponse and are dispatched by
 * action name to bind the detail, record a bought phone or confirm the feedback. The phone and the
 * buy count live in the tags of their text views. The exits this screen handles (head bar back,
 * the back key and the feedback confirmation) all end in finishActivity, which turns those tags
 * into a 7002 result.
 */
package air.com.wuba.cardealertong.car.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.view.user.model.CouponMessage;
import air.com.wuba.cardealertong.car.view.CarBuyerCluesDetailView;
import air.com.wuba.cardealertong.car.presenter.CarBuyerCluesDetailPresenter;
import air.com.wuba.cardealertong.car.model.vo.CarBuyerCluesDetailVO;
import air.com.wuba.cardealertong.car.model.vo.CarCluesPhoneVo;
import air.com.wuba.cardealertong.common.model.config.ConfigUrl;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.utils.IMAlertUtil;
import air.com.wuba.cardealertong.common.view.activity.BaseActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import car.wuba.saas.eventbus.EventDispater;

import com.dortefen.bangbang.uicomponents.IMAlertClickListener;
import com.dortefen.bangbang.uicomponents.IMCheckBox;
import com.dortefen.bangbang.uicomponents.IMHeadBar;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CarBuyerCluesDetailActivity extends BaseActivity implements CarBuyerCluesDetailView {
	/**滚动view*/
	private ScrollView scrollView;
	/**标题栏*/
	private IMHeadBar headBar;
	/**品牌*/
	private TextView brandText;
	/**车系*/
	private TextView chexiText;
	/**联系人*/
	private TextView userNameText;
	/**联系电话*/
	private TextView phoneText;
	/**所在城市*/
	private TextView cityText;
	/**发布时间*/
	private TextView sendTimeText;
	/**购买次数*/
	private TextView buyCountText;
	/**反馈*/
	private RelativeLayout selectorsView; 
	private IMCheckBox adviceCheckBox1;
	private IMCheckBox adviceCheckBox2;
	private IMCheckBox adviceCheckBox3;
	private IMCheckBox adviceCheckBox4;
	/**提交*/
	private Button submitButton;
	
	private CarBuyerCluesDetailPresenter presenter;
	/**
	 * Read once in getIntentData; clueId keys every request and the returned result, and price
	 * goes only to the phone request.
	 */
	private String clueId;
	private String clueName;
	private String price;
	
	/**
	 * Started for a result with request code 7001, which the list screen's onActivityResult
	 * checks.
	 */
	public static void start(Activity activity,String id,String name,String price) {
		Intent intent = new Intent(activity, CarBuyerCluesDetailActivity.class);
		intent.putExtra("clueId", id);
		intent.putExtra("clueName", name);
		intent.putExtra("price", price);
		activity.startActivityForResult(intent, 7001);
	}
	
	/** The clue list's and the search's way in: the same as start. */
	public static void goThisActivity(Activity activity,String id,String name,String price) {
		start(activity, id, name, price);
	}

	public void getIntentData() {
		Intent intent = getIntent();
		clueId = intent.getStringExtra("clueId");
		clueName = intent.getStringExtra("clueName");
		price = intent.getStringExtra("price");
	}
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Intent data is read first. The views are found before the presenter starts loading,
		// because the detail reply binds straight into them.
		getIntentData();
		setContentView(R.layout.car_management_buyer_clues_detail_activity);
		initView();
		initPresenter();
		registerEventBus();
	}
	
	private void registerEventBus(){
		// Unregistered in onDestroy only if still registered, so the coupon subscriber receives
		// events for the whole life of the screen.
		EventDispater.getDefault().register(this);
	}
	
	@Override
	protected void onDestroy() {
		if(EventDispater.getDefault().isRegistered(this)) {
    		EventDispater.getDefault().unRegister(this);
    	}
		presenter.destroy();
		super.onDestroy();
	}
	
	private void initView(){
		scrollView = (ScrollView) findViewById(R.id.parentView);
		headBar = (IMHeadBar) findViewById(R.id.car_management_buyer_clues_header_view);
		brandText = (TextView) findViewById(R.id.car_management_brand_tv);
		chexiText = (TextView) findViewById(R.id.car_management_set_tv);
		userNameText = (TextView) findViewById(R.id.car_management_uname_tv);
		phoneText = (TextView) findViewById(R.id.car_management_uphone_tv);
		cityText = (TextView) findViewById(R.id.car_management_city_tv);
		sendTimeText = (TextView) findViewById(R.id.car_management_sendtime_tv);
		buyCountText = (TextView) findViewById(R.id.car_management_buycount_tv);
		
		selectorsView = (RelativeLayout) findViewById(R.id.car_management_selectors_view);
		adviceCheckBox1 = (IMCheckBox) findViewById(R.id.car_management_yes_checkbox1);
		adviceCheckBox2 = (IMCheckBox) findViewById(R.id.car_management_yes_checkbox2);
		adviceCheckBox3 = (IMCheckBox) findViewById(R.id.car_management_yes_checkbox3);
		adviceCheckBox4 = (IMCheckBox) findViewById(R.id.car_management_yes_checkbox4);
		
		submitButton = (Button) findViewById(R.id.car_management_clues_detail_submit_btn);
		
		headBar = (IMHeadBar) findViewById(R.id.car_management_buyer_clues_header_view);
		headBar.enableDefaultBackEvent(this);
		// The head bar back button goes through showFeedbackResult(false), so leaving this way
		// still hands the phone and count back.
		headBar.setOnBackClickListener(new IMHeadBar.IOnBackClickListener() {

			@Override
			public void onBackClick(View v) {
				showFeedbackResult(false);
			}
		});


	}

	/**
	 * 显示反馈结果
	 */
	private void showFeedbackResult(boolean result) {
		// A true result waits for the user to confirm the success alert before finishing; false
		// finishes at once.
		if(result){
			IMAlertUtil.createAlert(this, "反馈提交成功", Gravity.CENTER,
	                "确认", new IMAlertClickListener(true, null){

	                    @Override
	                    protected void alertClick(View v, int which, Object tag) {
	                        super.alertClick(v, which, tag);
							finishActivity();
	                    }

	                }).show();
		} else {
			finishActivity();
		}
	}

	private void finishActivity(){
		// A 7002 result is set only when the phone tag is non-null, which needs a bound detail. An
		// empty phone still goes out, and the list then ignores it in updateClueCount.
		if(phoneText.getTag()!=null){
			Intent intent = new Intent();
			intent.putExtra("phone",phoneText.getTag().toString());
			intent.putExtra("clueId", clueId);
			intent.putExtra("count", buyCountText.getTag().toString());
			setResult(7002, intent);
		}
		CarBuyerCluesDetailActivity.this.finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed so the default finish cannot bypass finishActivity and its
		// result.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			showFeedbackResult(false);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**初始化presenter并获取数据*/
	public void initPresenter(){
		presenter = new CarBuyerCluesDetailPresenter(getProxyCallbackHandler(), this, this);
		// Loading starts as soon as the presenter exists; the reply comes back through onResponse
		// as getBuyerClueDetailSuccessAction.
		presenter.loadDetail();
	}

	/**设置详情数据*/
	private void bindDetail(CarBuyerCluesDetailVO.CarBuyerCluesDetail detail){
		headBar.setTitle(detail.getTitle());
		brandText.setText(detail.getBrand());
		chexiText.setText(detail.getChexi());
		userNameText.setText(detail.getUserName());			
		// A fixed label is shown when no phone has been bought yet. The tag keeps the raw value,
		// which PhoneClickListener sends and finishActivity returns.
		phoneText.setText(TextUtils.isEmpty(detail.getPhone())?"联系他":detail.getPhone());
		phoneText.setTag(detail.getPhone());
		cityText.setText(detail.getCity());
		sendTimeText.setText(detail.getPostdate());
		// The tag keeps the bare count so onPhoneNumberSuccess can parse it and add one; only the
		// text carries the unit suffix.
		buyCountText.setText(detail.getCount()+"次");
		buyCountText.setTag(detail.getCount());

		// The saved advice is applied before the check listeners are attached, so this initial
		// selection does not pass through AdviceCheckListener.
		selectAdvice(detail.getAdvice());
		submitButton.setOnClickListener(new SubmitClickListener());
		// Feedback can be sent only once a phone number is known; onPhoneNumberSuccess enables the
		// button after a purchase.
		submitButton.setEnabled(!TextUtils.isEmpty(detail.getPhone()));

		AdviceCheckListener checkListener = new AdviceCheckListener();
		adviceCheckBox1.setOnCheckedChangeListener(checkListener);
		adviceCheckBox2.setOnCheckedChangeListener(checkListener);
		adviceCheckBox3.setOnCheckedChangeListener(checkListener);
		adviceCheckBox4.setOnCheckedChangeListener(checkListener);

		phoneText.setOnClickListener(new PhoneClickListener());
	}

	/**
	 * Positions are 1-based, in the child order of selectorsView: position 2 checks the second
	 * child and unchecks the rest, and 0 or -1 unchecks all of them. Every child is cast to
	 * IMCheckBox, so the layout must hold only these boxes.
	 */
	private void selectAdvice(int position){
		int count = selectorsView.getChildCount();
		for(int i=0;i<count;i++){
			IMCheckBox checkBox = (IMCheckBox)selectorsView.getChildAt(i);
			checkBox.setChecked(i+1==position);
		}
	}

	@Override
	protected void onResponse(ProxyEntity proxyEntity) {
		super.onResponse(proxyEntity);
		if("getPhoneNumberSuccessAction".equals(proxyEntity.getAction())){
			onPhoneNumberSuccess(proxyEntity);
		} else if("submitInfomationSuccessAction".equals(proxyEntity.getAction())){
			onSubmitSuccess(proxyEntity);
		} else if("getBuyerClueDetailSuccessAction".equals(proxyEntity.getAction())){
			onDetailSuccess(proxyEntity);
		}
	}

	@Override
	public void showErrorView(String msg) {
		Crouton.makeText(this, msg, Style.ALERT).show();
	}

	@Override
	public void showNoNetView() {
		Crouton.makeText(this, R.string.fail_network_maininterface, Style.ALERT).show();
	}
	
	@Override
	public int getSelectedAdvice() {
		// Returns the 1-based position of the last checked child, or -1 when none is checked; with
		// the third box checked it returns 3.
		int count = selectorsView.getChildCount();
		int position = -1;
		for(int i=0;i<count;i++){
			IMCheckBox checkBox = (IMCheckBox)selectorsView.getChildAt(i);
			if(checkBox.isChecked()){
				position = i+1;
			}
		}
		return position;
	}

	@Override
	public void onPhoneNumberSuccess(ProxyEntity proxyEntity) {
		CarCluesPhoneVo.CarCluesPhone cluesPhone = (CarCluesPhoneVo.CarCluesPhone)proxyEntity.getData();
		phoneText.setText(cluesPhone.getPhone());
		phoneText.setTag(cluesPhone.getPhone());
		EventBus.getDefault().post(cluesPhone);
		// The count is parsed from the tag set by bindDetail or by an earlier purchase and then
		// raised by one: a tag of 2 becomes 3, and the text shows 3 with the unit suffix.
		int count = Integer.valueOf(buyCountText.getTag().toString()); 
		buyCountText.setText(++count+"次");
		buyCountText.setTag(count);
		submitButton.setEnabled(true);
	}
	
	@Override
	public void onSubmitSuccess(ProxyEntity entity) {
		showFeedbackResult(true);
	}
	
	@Override
	public void onDetailSuccess(ProxyEntity entity) {
		// The scroll view is made visible only once detail data has arrived.
		scrollView.setVisibility(View.VISIBLE);
		CarBuyerCluesDetailVO detailVO = (CarBuyerCluesDetailVO)entity.getData();
		bindDetail(detailVO.getRespData());
	}

	@Override
	public String getUrl() {
		return ConfigUrl.CAR_CLUE_DETAIL_URL;
	}
	
	@Override
	public HashMap<String, String> getDetailParams() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("clueId", clueId);
		params.put("uid", String.valueOf(User.getInstance().getUid()));
		return params;
	}

	@Override
	public String getSubmitUrl() {
		return ConfigUrl.CAR_CLUE_DETAIL_SUBMIT_URL;
	}
	
	@Override
	public HashMap<String, String> getSubmitParams() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("clueId", clueId);
		params.put("uid", String.valueOf(User.getInstance().getUid()));
		// advice is the 1-based choice from getSelectedAdvice, or -1 when nothing is checked.
		params.put("advice", String.valueOf(getSelectedAdvice()));
		return params;
	}


	@Subscribe
	public void onEventMainThread(CouponMessage couponMessage) {
		// A null message is ignored. Otherwise the redeem code goes to the presenter, and an empty
		// price or the literal noData shows the fixed no-coupon label instead of the formatted
		// price.
		if(couponMessage!=null){
			presenter.reDeemCode = couponMessage.getReDeemCode();
			if(couponMessage.getCouponPrice().equals("") || couponMessage.getCouponPrice().equals("noData")){
				presenter.mCB.setText("暂不使用优惠券");
			} else {
				presenter.mCB.setText(String.format(getString(R.string.car_coupon_dialog),couponMessage.getCouponPrice()));
			}
		}
	}

	private class SubmitClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			presenter.submitFeedback();
		}
	}

	private class PhoneClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			AnalyticsAgent.getInstance().onEvent(CarBuyerCluesDetailActivity.this, "xs_mc_mjdtl_lxt_clk");
			// The clicked view is phoneText, so its tag is the raw phone value from bindDetail or
			// from the last purchase; clueId and price come from the intent.
			presenter.requestPhoneNumber(clueId, (String)v.getTag(),price);
		}
	}

	/**
	 * check change just for one check box
	 */
	private class AdviceCheckListener implements CompoundButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Uncheck events are ignored, which also stops the setChecked(false) calls inside
			// selectAdvice from looping back into this method.
			if(!isChecked){
				return;
			}
			int id = buttonView.getId();
			int position = -1;
			// Each box id maps to its 1-based position, matching the child order that selectAdvice
			// uses; an id not listed leaves -1, which unchecks every box.
			switch(id){
				case R.id.car_management_yes_checkbox1:
					position = 1;
					break;
				case R.id.car_management_yes_checkbox2:
					position = 2;
					break;
				case R.id.car_management_yes_checkbox3:
					position = 3;
					break;
				case R.id.car_management_yes_checkbox4:
					position = 4;
					break;
			}
			// Checking one box this way unchecks the others, so only one choice stays selected.
			selectAdvice(position);

		}
	}

}
