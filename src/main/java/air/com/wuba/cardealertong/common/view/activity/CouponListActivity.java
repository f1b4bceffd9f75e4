/*
 * Lets the user pick coupons for the request passed in the "vo" extra and returns the picks to the
 * caller. CouponListProxy loads the list and adds single coupons by code. Its replies come back
 * through BaseActivity's handler into onResponse, which dispatches on the action string. listData
 * (everything shown) and selectedArray (the picks) are shared by the responses, item clicks and
 * the confirm button. Confirming writes selectedArray into the starting intent with RESULT_OK.
 */
package air.com.wuba.cardealertong.common.view.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.model.vo.CouponListItemVO;
import air.com.wuba.cardealertong.common.model.vo.ReqCouponInfoVO;
import air.com.wuba.cardealertong.common.proxy.CouponListProxy;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.view.adapter.CouponListAdapter;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;

import com.dortefen.bangbang.uicomponents.IMButton;
import com.dortefen.bangbang.uicomponents.IMEditText;
import com.dortefen.bangbang.uicomponents.IMHeadBar;
import com.dortefen.bangbang.uicomponents.IMListView;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;

import java.util.ArrayList;

public class CouponListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,CompoundButton.OnCheckedChangeListener {
	private ReqCouponInfoVO reqVO;
	private CouponListProxy mProxy;
	private IMButton sureBtn;
	private IMListView qbList;
	private  ArrayList<CouponListItemVO> listData = new ArrayList<CouponListItemVO>();//保存所有优惠券的列表
	private ArrayList<CouponListItemVO> selectedArray = new ArrayList<CouponListItemVO>();//保存已经选择的优惠券列表
	private IMEditText couponCodeInput;
	private CouponListAdapter mAdapter; //listview 的适配器
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getLayoutId() stays 0 in BaseActivity, so the layout is set here, after super.onCreate.
		setContentView(R.layout.common_coupon_list_activity);
		// The starting intent must carry the request under "vo"; the same request object is reused
		// for every add call.
		reqVO = (ReqCouponInfoVO) getIntent().getExtras().getSerializable("vo");
		mProxy = new CouponListProxy(this.getProxyCallbackHandler(), this);
		mProxy.loadCouponData(reqVO);
		initView();
		setSureButtonEnabled(false);
	}

	private void initView(){
		((IMHeadBar) findViewById(R.id.common_coupon_list_header)).enableDefaultBackEvent(CouponListActivity.this);
		sureBtn = ((IMButton)findViewById(R.id.common_coupon_list_sure));
		sureBtn.setOnClickListener(this);
		((IMButton)findViewById(R.id.common_coupon_list_addbtn)).setOnClickListener(this);
		couponCodeInput= ((IMEditText)findViewById(R.id.common_coupon_list_coupon_code_input));
		qbList= ((IMListView)findViewById(R.id.common_coupon_list));
		qbList.setOnItemClickListener(this);
		mAdapter = new CouponListAdapter(this, new ArrayList<CouponListItemVO>(), this);
		qbList.setAdapter(mAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_coupon_list_addbtn://添加优惠券
			// Only an exactly empty string is rejected; whitespace-only codes are still sent to
			// the proxy.
			if(couponCodeInput.getText().toString().equals("")){
				Crouton.makeText(this, "请输入您的优惠券", Style.ALERT).show();
			}else{
				//添加优惠券
				mProxy.addCouponItem(reqVO, couponCodeInput.getText().toString());
			}
			break;
		case R.id.common_coupon_list_sure://确定选择优惠券
			Bundle bundle =new Bundle();
			bundle.putSerializable("selectedArray", selectedArray);
			// The selection is returned in the same intent that started this screen, under
			// "selectedArray".
			getIntent().putExtras(bundle);
			setResult(RESULT_OK, getIntent());
			finish();
			break;
		default:
			break;
		}

	}


	@Override
	protected void onResponse(ProxyEntity response) {
		super.onResponse(response);
		// On failure the data object's string form is shown as the message, and neither list
		// changes.
		if(response.getErrorCode()!=0){
			//在头部提示错误信息
			Crouton.makeText(this, response.getData().toString(), Style.ALERT).show();
			return;
		}
		String action = response.getAction();
		if(action.equals("load_coupon_data_action")){
			// listData is replaced by the loaded list; when the load is empty, the adapter keeps
			// its previous list.
			listData = (ArrayList<CouponListItemVO>)response.getData();
			// initCouponSelected runs even for an empty load, so previously used coupons are
			// re-requested and preselected.
			initCouponSelected();//选中优惠券状态
			if(listData.size()>0){
				mAdapter.setListData(listData);
				mAdapter.notifyDataSetChanged();
			}
		}else if(action.equals("add_coupon_item_action")){
			CouponListItemVO vo = (CouponListItemVO)response.getData();
			// listData starts empty, so an add result arriving before a successful load is kept.
			if(!isHadItem(vo)){
				vo.selected= true;
				// New coupons go to the top already selected, which enables the confirm button.
				listData.add(0, vo);
				mAdapter.setListData(listData);
				mAdapter.notifyDataSetChanged();
				selectedArray.add(vo);
				setSureButtonEnabled(true);
			}else{
				Crouton.makeText(this, "列表中已存在该优惠劵", Style.ALERT).show();
			}
			// The input is cleared whether the coupon was added or rejected as a duplicate.
			couponCodeInput.setText("");

		}
	}
	/**
	 * 设置底部确定按钮的是否可用
	 * @param b
	 */
	private void setSureButtonEnabled(boolean b){
		sureBtn.setEnabled(b);
		sureBtn.setClickable(b);
		if(b){
			sureBtn.setTextColor(getResources().getColor(R.color.white_text));
			sureBtn.setBackgroundResource(R.drawable.yellow_button_background);
		}else{
			sureBtn.setTextColor(getResources().getColor(R.color.gray_text));
			sureBtn.setBackgroundResource(R.drawable.gray_button_background);
		}
	}
	/**
	 * 判断优惠券是否在列表中
	 */
	private boolean isHadItem(CouponListItemVO vo) {
		for(int i=0;i<listData.size();i++){
			if(listData.get(i).couponCode.equals(vo.couponCode)){
				return true;
			}
		}
		return false;
	}
	/**
	 * 判断优惠券是否在列表中
	 */
	private boolean isHadItem(String couponCode) {
		for(int i=0;i<listData.size();i++){
			if(listData.get(i).couponCode.equals(couponCode)){
				return true;
			}
		}
		return false;
	}
	/**
	 * 初始化已使用优惠券的选中状态
	 */
	private void initCouponSelected() {
		// Each previously used code marks its first matching loaded item as selected. Codes not in
		// the list are fetched one by one and join the list through the add action. For example,
		// with couponused ["A", "B"] and only A loaded, A is selected now and B is requested, then
		// arrives at the top already selected.
		for(int i=0;i<reqVO.couponused.size();i++){
			String couponCode = reqVO.couponused.get(i);
			for(int j=0;j<listData.size();j++){
				if(couponCode.equals(listData.get(j).couponCode)){
					listData.get(j).selected=true;
					selectedArray.add(listData.get(j));
					break;
				}
			}
			if(!isHadItem(couponCode)){

				//列表中没有的优惠券单独添加
				mProxy.addCouponItem(reqVO, couponCode);
			}
		}
		// The button reflects only matches found in the loaded list; separately fetched coupons
		// enable it when their add response arrives.
		if(selectedArray.size()>0){
			setSureButtonEnabled(true);
		}else{
			setSureButtonEnabled(false);
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		//点击选择优惠券
		CouponListItemVO vo = listData.get(position);
		if(vo.selected){
			vo.selected=false;
			selectedArray.remove(vo);
		}else{
			vo.selected=true;
			selectedArray.add(vo);
		}
		mAdapter.notifyDataSetChanged();
	    // The button is enabled even when the click cleared the last selection, so an empty
	    // selection can be confirmed.
	    setSureButtonEnabled(true);
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
	}

}
