/*
 * Shows a work-area picker as a custom action sheet, with district and area lists and an optional
 * my-location button. onCreate reads the cid and show_my_local extras before init runs, because
 * init uses showMyLocal to decide whether to build the location row. The row is filled from saved
 * preferences only when the location service has a positive latitude and longitude. init turns the
 * busy state on, and onResponse turns it off when a response has an error or no data.
 */
package air.com.wuba.cardealertong.common.view.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.model.imservice.IMLocaltionService;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.utils.SharedPreferencesUtil;
import air.com.wuba.cardealertong.common.utils.StringUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.dortefen.bangbang.uicomponents.IMButton;
import com.dortefen.bangbang.uicomponents.IMListView;
import com.dortefen.bangbang.uicomponents.actionsheets.ActionSheetType;
import com.dortefen.bangbang.uicomponents.actionsheets.ViewActionSheet;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;

public class DistrictActionSheetActivity extends BaseActionSheetActivity {

	private IMListView mDistrictList;
	private IMListView mAreaList;

	private String bussName = "";
	private String bussId = "";
	private String disName = "";
	private String disId = "";
	/**
	 * -1 means no list position is selected yet.
	 */
	private int mCurrentPosition = -1;
	private LinearLayout myLocalGroup;
	private IMButton myLocalBtn;
	/**
	 * Stays 1 unless the intent has a cid extra.
	 */
	private int cid = 1;
	public static final String SHOW_MY_LOCAL = "show_my_local";
	/**
	 * Any value of 0 or more shows the my-location row; -1 hides it.
	 */
	private int showMyLocal = -1; // 显示我的位置

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent in = getIntent();
		if (in.hasExtra("cid")) {
			cid = in.getIntExtra("cid", 1);
		}
		if (in. hasExtra("vo")) {

		}
		if (in.hasExtra(SHOW_MY_LOCAL)) {
			showMyLocal = in.getIntExtra(SHOW_MY_LOCAL, -1);
		}
		init();

	}

	@Override
	protected String getDefaultTitleName() {
		return "工作区域";
	}

	@Override
	protected int getContentResources() {
		return R.layout.district_action_sheet_layout;
	}

	@Override
	protected void onCreateActionSheet(ViewActionSheet actionSheet) {
	}
	
	@Override
	protected ActionSheetType getActionSheetType() {
		return ActionSheetType.Custom;
	}

	private void init() {
		mDistrictList = (IMListView) mContentView.findViewById(R.id.job_district_selector_list);

		mAreaList = (IMListView) mContentView.findViewById(R.id.job_area_selector_list);

		myLocalGroup = (LinearLayout) mContentView.findViewById(R.id.my_local_group);
		myLocalBtn = (IMButton) mContentView.findViewById(R.id.district_local_btn);
		myLocalBtn.setOnClickListener(new ButtonOnClick());

		// The row stays hidden unless show_my_local is 0 or more and setMylocal finds a saved
		// district.
		if (showMyLocal >= 0) {
			setMylocal();
		} else {
			myLocalGroup.setVisibility(View.GONE);
		}

		// Busy is shown until onResponse handles an error or empty reply.
		setOnBusy(true);
	}

	private void setMylocal() {
		// Hidden first so the row shows only when the checks below pass.
		myLocalGroup.setVisibility(View.GONE);

		if (IMLocaltionService.getInstance().getmLatitude() > 0.0 && IMLocaltionService.getInstance().getmLongtitude() > 0.0) {
			// 当有定位信息的时候才能显示我的位置
			bussName = SharedPreferencesUtil.getInstance(this).getString("locate_buss");
			bussId = SharedPreferencesUtil.getInstance(this).getString("locate_buss_id");
			disName = SharedPreferencesUtil.getInstance(this).getString("locate_district");
			disId = SharedPreferencesUtil.getInstance(this).getString("locate_district_id");
			// The row appears only with a non-blank district. For district A and an empty business
			// area, the label is the my-district text, a colon and A; with business area B it ends
			// in A-B.
			if (!StringUtils.isBlank(disName) && !StringUtils.isEmpty(disName)) {
				myLocalGroup.setVisibility(View.VISIBLE);
				if (!StringUtils.isBlank(bussName) && !StringUtils.isEmpty(bussName)) {
					myLocalBtn.setText(getString(R.string.my_district_local) + "：" + disName + "-" + bussName);
				} else {
					myLocalBtn.setText(getString(R.string.my_district_local) + "：" + disName);
				}
			}
		}
	}

	@Override
	protected void onResponse(ProxyEntity entity) {
		// A non-zero error code shows the data's text, when there is any, as an alert; both
		// failure branches end the busy state.
		if(entity.getErrorCode() != 0){
			if( entity.getData() != null ){
				Crouton.makeText(this, entity.getData().toString(), Style.ALERT).show();
			}
			setOnBusy(false);
			return;
		}else if(entity.getData() == null){
			setOnBusy(false);
			return;
		}
	}

	/**
	 * Attached only to myLocalBtn, which the id check confirms.
	 */
	private class ButtonOnClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.district_local_btn/* 我的区位 */) {
			}
		}
	}

}
