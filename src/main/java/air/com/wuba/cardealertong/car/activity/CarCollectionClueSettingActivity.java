/*
 * Shows and edits the push settings for collected clues: a list of clue conditions and a list of
 * push phone numbers. onCreate creates the proxy and calls init, which binds the views and
 * requests both lists. Every server result comes back to onResponse, which branches on the action
 * string. Clicks on the add buttons open a page for result. Clicks on row buttons send pause,
 * launch or delete requests, and deletes are confirmed in a dialog first. The fields conditionVo,
 * clue_id and index hold the item from the last click. The matching success response reads them,
 * so each response depends on the click that came before it.
 */
package air.com.wuba.cardealertong.car.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.adapter.ClueConditionListAdapter;
import air.com.wuba.cardealertong.car.analytics.impl.CstAnalyticsImpl;
import air.com.wuba.cardealertong.car.model.vo.CarClueConditionVo;
import air.com.wuba.cardealertong.car.model.vo.CarCluePhoneVo;
import air.com.wuba.cardealertong.car.proxy.CarClueSettingProxy;
import air.com.wuba.cardealertong.common.model.SimpleBackPage;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import com.solrino.base.utils.DensityUtil;
import air.com.wuba.cardealertong.common.utils.SharedPreferencesUtil;
import air.com.wuba.cardealertong.common.utils.UIHelper;
import air.com.wuba.cardealertong.common.view.activity.BaseActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortefen.bangbang.uicomponents.IMAlert;
import com.dortefen.bangbang.uicomponents.IMHeadBar;
import com.dortefen.bangbang.uicomponents.IMListView;
import com.dortefen.bangbang.uicomponents.IMTextView;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;

import java.util.ArrayList;

public class CarCollectionClueSettingActivity extends BaseActivity implements View.OnClickListener{
	
	 private IMHeadBar mHeadBar;
	 private CarClueSettingProxy mProxy;
	 /**
	  * Handed to the adapter at init, and replaced by the fetched list on GET_CLUE_SUCCESS.
	  */
	 private ArrayList<CarClueConditionVo> cluelist = new ArrayList<CarClueConditionVo>();
	 /**
	  * Kept in the same order as the row views in clue_push_phonenumber_perent_ll, so one index
	  * addresses both the list entry and its row.
	  */
	 private ArrayList<CarCluePhoneVo> phonelist = new ArrayList<CarCluePhoneVo>();
	 /**
	  * Checked against the adapter's count, not against cluelist, when adding a condition.
	  */
	 private static final int MAX_CLUE_NUM = 5;
	 private static final int MAX_PHONE_NUM = 5;
	 private TextView clue_condition_add_tv;
	 private TextView clue_push_phonenumber_add_tv;
	 private IMListView clue_push_condition_lv;
	 private ClueConditionListAdapter myListAdapter;
	 private IMTextView clue_nodata_tip;
	 private TextView car_phone_nodata_tip;
	 private TextView all_clue_num_value_tv;
	 /**
	  * Condition from the last pause or launch click; the success handlers change its state.
	  */
	 private CarClueConditionVo conditionVo;
	 private LinearLayout clue_push_phonenumber_perent_ll;
	 /**
	  * Id of the condition the user last asked to delete; read on DEL_CLUE_CONDITION_SUCCESS.
	  */
	 private  String clue_id ;
	 /**
	  * Position in phonelist of the phone being deleted; set by the confirm dialog before the
	  * delete response arrives.
	  */
	 private int index;

	 @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_collection_clue_setting);
		// The proxy reports its results through the callback handler, and they reach onResponse.
		mProxy = new CarClueSettingProxy(getProxyCallbackHandler(), this);
		init();
	}
	 
	 private void init() {
		 mHeadBar = (IMHeadBar)findViewById(R.id.car_collect_setting_headbar);
		 mHeadBar.enableDefaultBackEvent(this);
		 
		 clue_condition_add_tv = (TextView) findViewById(R.id.clue_condition_add_tv);
		 clue_push_phonenumber_add_tv = (TextView) findViewById(R.id.clue_push_phonenumber_add_tv);
		 clue_push_phonenumber_perent_ll = (LinearLayout) findViewById(R.id.clue_push_phonenumber_perent_ll);
		 clue_push_condition_lv = (IMListView) findViewById(R.id.clue_push_condition_lv);
		 clue_nodata_tip = (IMTextView) findViewById(R.id.clue_nodata_tip);
		 car_phone_nodata_tip = (TextView) findViewById(R.id.car_phone_nodata_tip);
		 all_clue_num_value_tv = (TextView) findViewById(R.id.all_clue_num_value_tv);
		 
		 clue_condition_add_tv.setOnClickListener(this);
		 clue_push_phonenumber_add_tv.setOnClickListener(this);
		 
		 // The activity is passed as the click listener, so the row buttons operation_ll and
		 // shanchu_ll reach onClick here.
		 myListAdapter = new ClueConditionListAdapter(this, cluelist, this);
		 clue_push_condition_lv.setAdapter(myListAdapter);
		 clue_push_condition_lv.needMeasure(true);
		 
		 // Both requests are sent at once, and their responses are handled separately in
		 // onResponse.
		 mProxy.getClueConditionList();
		 mProxy.getCluePhoneList();
		 
	 }

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.clue_condition_add_tv://添加线索
				CstAnalyticsImpl.getInstance().onEvent(this, "xs_sc_set_addreq");
				// The preference is written on every add click, even when the limit then blocks
				// the add.
				SharedPreferencesUtil.getInstance(this).setString("cst_clue_control_skip", "1");
				// With 5 or more conditions (for example 5 >= 5), a notice is shown and no page
				// opens.
				if(myListAdapter.getCount()>= MAX_CLUE_NUM){
                    showAddCluePrompt();
				}else{
					Bundle bundle = new Bundle();
					// Both add pages use request code 1; onActivityResult tells them apart by
					// result code.
					UIHelper.showSimpleBackForResult(this, 1,
							SimpleBackPage.CAR_COLLECTION_CLUE_ADD_FRAGMENT, bundle);
				}
				break;
			case R.id.clue_push_phonenumber_add_tv://添加推送电话
				CstAnalyticsImpl.getInstance().onEvent(this, "xs_sc_set_addtel");
				if(phonelist.size()>= MAX_PHONE_NUM){
					Crouton.makeText(CarCollectionClueSettingActivity.this,
							getString(R.string.max_phone_prom), Style.ALERT).show();
				}else{
					Bundle bundle = new Bundle();
					// The current numbers go to the add page through the bundle.
					bundle.putSerializable("phonelist", phonelist);
					UIHelper.showSimpleBackForResult(this, 1,
							SimpleBackPage.CAR_COLLECTION_PHONE_ADD_FRAGMENT, bundle);
				}
				
				break;
			case R.id.operation_ll://暂停 启动 标签id不一样
				// The tag holds the whole condition object; it is saved so the success response
				// can update it.
				conditionVo = (CarClueConditionVo) v.getTag();
				// State "0" means receiving, so "1" is sent to pause; any other state sends "0" to
				// launch.
				if(conditionVo.getState().equals("0")){//正常接收中~ 暂停
					CstAnalyticsImpl.getInstance().onEvent(this, "xs_sc_set_stop");
					mProxy.pauseOrLaunchClue("1", conditionVo.getIdStr());
				}else{//已暂停 启动
					CstAnalyticsImpl.getInstance().onEvent(this, "xs_sc_set_start");
					mProxy.pauseOrLaunchClue("0", conditionVo.getIdStr());
				}
				break;
			case R.id.shanchu_ll://删除条件
				// The tag holds the condition's id string; it is stored for use on the delete
				// success.
				clue_id = (String)v.getTag(); 
				isDelCluePrompt(clue_id);
				
				break;
			case R.id.clue_push_phonenumber_delete_iv://删除推送电话
				// The tag is the phone number itself, as set in addPhoneView.
				String id = (String)v.getTag(); 
				isDelPhonePrompt(id);
				
				break;
		}
	}

	@Override
	protected void onResponse(ProxyEntity entity) {
		String action = entity.getAction();
		if(action.equals("GET_CLUE_SUCCESS")){//获取线索设置列表 成功
			// The data may be null; the check below then shows the no-data tip.
			cluelist = (ArrayList<CarClueConditionVo>)entity.getData();
			if(cluelist!=null&&cluelist.size()>0){
				myListAdapter.setListData(cluelist);
				// The count shown comes from the adapter, followed by a unit suffix.
				all_clue_num_value_tv.setText(myListAdapter.getClue_conditions_num()+"条");
				clue_nodata_tip.setVisibility(View.GONE);
				clue_push_condition_lv.setVisibility(View.VISIBLE);
			}else{//没有数据
				clue_nodata_tip.setVisibility(View.VISIBLE);
				clue_push_condition_lv.setVisibility(View.GONE);
			}
		}else if(action.equals("GET_CLUE_FAIL")){
			clue_nodata_tip.setVisibility(View.VISIBLE);
			clue_push_condition_lv.setVisibility(View.GONE);
			Crouton.makeText(CarCollectionClueSettingActivity.this,
					getString(R.string.car_load_error), Style.ALERT).show();
		} else if ("GET_PHONE_SUCCESS".equals(action)){//获取推送电话成功
			if(entity.getData()!=null){
				// If the data is null, the previous phonelist is kept.
				phonelist = (ArrayList<CarCluePhoneVo>) entity.getData();				
			}
			if(phonelist!=null&&phonelist.size()>0){
				// One row view is appended per number, after any rows already present.
				for(CarCluePhoneVo vo : phonelist){
					addPhoneView(vo.getPhone());
				}
				clue_push_phonenumber_perent_ll.setVisibility(View.VISIBLE);
				car_phone_nodata_tip.setVisibility(View.GONE);
			}else{
				clue_push_phonenumber_perent_ll.setVisibility(View.GONE);
				car_phone_nodata_tip.setVisibility(View.VISIBLE);
			}
			
		}else if ("GET_PHONE_FAIL".equals(action)){//获取推送电话失败
			clue_push_phonenumber_perent_ll.setVisibility(View.GONE);
			car_phone_nodata_tip.setVisibility(View.VISIBLE);
			
		} else if ("DEL_CLUE_PHONE_SUCCESS".equals(action)){//删除推送电话成功
			// Removes the row and the list entry at the same position, which depends on both
			// staying in the same order.
			clue_push_phonenumber_perent_ll.removeViewAt(index);
			phonelist.remove(index);
			if(phonelist.size()>0){
				clue_push_phonenumber_perent_ll.setVisibility(View.VISIBLE);
				car_phone_nodata_tip.setVisibility(View.GONE);
			}else{
				clue_push_phonenumber_perent_ll.setVisibility(View.GONE);
				car_phone_nodata_tip.setVisibility(View.VISIBLE);
			}
			Crouton.makeText(CarCollectionClueSettingActivity.this,"删除电话成功",
					Style.SUCCESS).show();
		} else if ("DEL_CLUE_PHONE_FAIL".equals(action)){//删除推送电话失败
			Crouton.makeText(CarCollectionClueSettingActivity.this, "删除电话失败", Style.ALERT).show();
			
		} else if ("PAUSE_CLUE_CONDITION_SUCCESS".equals(action)){//暂停成功
			// Works on the object saved by the last operation_ll click and refreshes its row
			// through the adapter.
			conditionVo.setState("1");
			myListAdapter.changeData(conditionVo);
			Crouton.makeText(CarCollectionClueSettingActivity.this,"暂停成功",
					Style.SUCCESS).show();
			
		} else if ("PAUSE_CLUE_CONDITION_FAIL".equals(action)){//暂停失败
			Crouton.makeText(CarCollectionClueSettingActivity.this, "暂停失败", Style.ALERT).show();
			
		} else if ("LAUNCH_CLUE_CONDITION_SUCCESS".equals(action)){//启动成功
			conditionVo.setState("0");
			myListAdapter.changeData(conditionVo);
			Crouton.makeText(CarCollectionClueSettingActivity.this,"启动成功",
					Style.SUCCESS).show();
			
		} else if ("LAUNCH_CLUE_CONDITION_FAIL".equals(action)){//启动失败
			Crouton.makeText(CarCollectionClueSettingActivity.this, "启动失败", Style.ALERT).show();
			
		}else if ("PAUSE_OR_LAUNCH_CLUE_CONDITION_FAIL".equals(action)){//启动暂停失败
			Crouton.makeText(CarCollectionClueSettingActivity.this, getString(R.string.car_load_error),
					Style.ALERT).show();
			
		}else if ("DEL_CLUE_CONDITION_SUCCESS".equals(action)){//删除线索成功
			// Removes by the id saved when the delete was clicked.
			myListAdapter.delData(clue_id);
			all_clue_num_value_tv.setText(myListAdapter.getClue_conditions_num()+"条");
			if(myListAdapter.getCount()==0){
				clue_nodata_tip.setVisibility(View.VISIBLE);
			}
			Crouton.makeText(CarCollectionClueSettingActivity.this,"删除线索成功",
					Style.SUCCESS).show();
			
		} else if ("DEL_CLUE_CONDITION_FAIL".equals(action)){//删除线索失败
			Crouton.makeText(CarCollectionClueSettingActivity.this, "删除线索失败", Style.ALERT).show();
			
		}
		
	}
	/**
	 * Notice with only a confirm button, which simply closes it.
	 */
	private void showAddCluePrompt() {
		final IMAlert.Builder builder = new IMAlert.Builder(this);
		builder.setEditable(false);
		builder.setTitle(R.string.common_tips_title);
		builder.setMessage(R.string.max_clue_prom);
		builder.setIsShowNegativeButton(View.GONE);
		builder.setPositiveButton(R.string.confirm, new IMAlert.IOnClickListener() {

			@Override
			public void onClick(View v, int which) {
				
			}
		});
		builder.create().show();
	}
	private void isDelPhonePrompt(final String id) {
		final IMAlert.Builder builder = new IMAlert.Builder(this);
		builder.setEditable(false);
		builder.setTitle(R.string.common_tips_title);
		builder.setMessage(R.string.is_del_phone_prom);
		builder.setMessageGravity(Gravity.CENTER);
		builder.setPositiveButton(R.string.confirm, new IMAlert.IOnClickListener() {

			@Override
			public void onClick(View v, int which) {
				// Searches by phone number; the first match sends the delete and records its
				// position; if nothing matches, no request is sent.
				for(int i = 0;i<phonelist.size();i++){
					if(phonelist.get(i).getPhone().equals(id)){
						mProxy.delCluePhoneNumber(id);
						index = i ;
						break ;
					}
				}
			}
		});
		builder.setNegativeButton(R.string.cancel,
				new IMAlert.IOnClickListener() {

					@Override
					public void onClick(View v, int which) {
						
					}

				});
		builder.create().show();
	}
	private void isDelCluePrompt(final String strId) {
		final IMAlert.Builder builder = new IMAlert.Builder(this);
		builder.setEditable(false);
		builder.setTitle(R.string.common_tips_title);
		builder.setMessage(R.string.is_del_clue_prom);
		builder.setMessageGravity(Gravity.CENTER);
		builder.setPositiveButton(R.string.confirm, new IMAlert.IOnClickListener() {

			@Override
			public void onClick(View v, int which) {
				// The deletion request is sent only when the user confirms.
				mProxy.delClueCondition(strId);
			}
		});
		builder.setNegativeButton(R.string.cancel,
				new IMAlert.IOnClickListener() {

					@Override
					public void onClick(View v, int which) {
						
					}

				});
		builder.create().show();
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Result code 3 returns a new condition under "carClueConditionVo"; result code 2 returns
		// a phone string under "phoneNumber".
		if(requestCode ==1){
			if(resultCode ==3){
				CarClueConditionVo vo = (CarClueConditionVo) data.getSerializableExtra( "carClueConditionVo");
				myListAdapter.appendData(vo);
				all_clue_num_value_tv.setText(myListAdapter.getClue_conditions_num()+"条");
				clue_nodata_tip.setVisibility(View.GONE);
				clue_push_condition_lv.setVisibility(View.VISIBLE);
			}
			if(resultCode ==2){
				String phoneNumber = data.getStringExtra("phoneNumber");
				CarCluePhoneVo carCluePhoneVo = new CarCluePhoneVo();
				carCluePhoneVo.setPhone(phoneNumber);
				// The number is added to the list and to the view together, so their positions
				// stay aligned.
				phonelist.add(carCluePhoneVo);
				addPhoneView(phoneNumber);
				clue_push_phonenumber_perent_ll.setVisibility(View.VISIBLE);
				car_phone_nodata_tip.setVisibility(View.GONE);
			}
			
		}
		
	}
	//动态添加推送电话条目
	private void addPhoneView(String Phone){
		// In the inflated item, child 0 of the inner layout is the number text and child 2 is the
		// delete icon.
		LinearLayout ll = (LinearLayout) getLayoutInflater().inflate(R.layout.clue_push_phonenumber_item, null);
		LinearLayout phone_ll = (LinearLayout) ll.findViewById(R.id.clue_push_phonenumber_ll);
		View view = phone_ll.getChildAt(0);
		View view1 = phone_ll.getChildAt(2);
		((TextView)view).setText(Phone);
		((ImageView)view1).setOnClickListener(this);
		((ImageView)view1).setTag(Phone);
		// Each row is wrapped in a full-width container 40dp high; dip2px converts that height to
		// pixels.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 40));
		LinearLayout linear = new LinearLayout(this);
		linear.setLayoutParams(lp);
		linear.addView(ll);
		clue_push_phonenumber_perent_ll.addView(linear);
	}

}
