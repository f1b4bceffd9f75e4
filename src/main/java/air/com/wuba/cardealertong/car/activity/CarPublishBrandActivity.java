/*
 * A three-level picker for brand, line (车系) and type (车型) that hands the chosen values back to the
 * activity that started it. onCreate builds a BrandPresenter, reads any prefilled values from the
 * intent, and asks for the brand list. Results come back through onResponse, keyed by an action
 * string, and fill the levels of an IMLinkageListView one at a time. A first-level click resets
 * the selection and loads that brand's lines. A second-level click either ends the selection in
 * clue mode or loads the types. Every path that ends a selection goes through selectedOK, which
 * copies the fields into a CarBrandInfoVo, sets RESULT_OK and finishes. List positions must stay
 * aligned with the index fields and VO arrays.
 */
package air.com.wuba.cardealertong.car.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.presenter.BrandPresenter;
import air.com.wuba.cardealertong.car.model.vo.BrandVo;
import air.com.wuba.cardealertong.car.model.vo.CarBrandInfoVo;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.view.activity.BaseActivity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import car.wuba.saas.tools.Logger;

import com.dortefen.bangbang.uicomponents.IMHeadBar;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;
import com.dortefen.bangbang.uicomponents.multilistview.IMLinkageListView;
import com.dortefen.bangbang.uicomponents.multilistview.listener.IChangeListViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 新增、编辑车源 车型选择页面
 * 
 */
public class CarPublishBrandActivity extends BaseActivity implements
		View.OnClickListener, IMHeadBar.IOnBackClickListener {
	/**
	 * Each level keeps a name, vid and id triple. It is prefilled from intent extras, overwritten
	 * when the user picks an item, and copied as is into the result.
	 */
	private String mBrandName = "";
	private String mBrandVid = null;
	private String mBrandId = null;
	
	private String mLineName = "";
	private String mLineVid = null;
	private String mLineId = null;
	
	private String mTypeName = "";
	private String typeVid = null;
	private String typeId = null;
	
	/**
	 * Extra vids that arrive with a type response. cleanBrandInfo resets them to "".
	 */
	private String madeinVid = "";
	private String objectTypeVid = "";
	private String chexibiemingVid = "";
	
	/**
	 * Positions in mBrandVoArr, mLineVoArr and typeVoArr. In applySelection, -1 marks a level that
	 * was not chosen.
	 */
	private int mBrandListIndex;
	private int mLineListIndex;
	private int typeListIndex;
	
	private ArrayList<BrandVo> mBrandVoArr;
	private ArrayList<BrandVo> mLineVoArr;
	private ArrayList<BrandVo> typeVoArr;
	
	private IMLinkageListView mList;
	private BrandPresenter brandPresenter;
	/**
	 * When true, the line list begins with a "不限" entry that shifts every line position by one.
	 * Picking a line then finishes at once instead of loading types.
	 */
	private boolean fromClue = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_publish_brand_activity);
		
		// The presenter reports its results through the proxy callback handler, and they arrive in
		// onResponse.
		brandPresenter = new BrandPresenter(getProxyCallbackHandler(),CarPublishBrandActivity.this);

		// Reads the prefill values before init starts the first request, so they are in place
		// before any response arrives.
		getIntentData();
		
		init();
	}

	private void getIntentData(){
		Intent intent = getIntent();
		if(intent == null){
			finish();
			return ;
		}
		
		// Every extra is read only if present, so missing keys keep the field defaults: "" for
		// names and null for vids and ids.
		if(intent.hasExtra("clueTag")){
			fromClue = intent.getBooleanExtra("clueTag", false);
		}
		
		if(intent.hasExtra("pinpaiName")){
			mBrandName = intent.getStringExtra("pinpaiName");
		}
		if(intent.hasExtra("pinpaiVid")){
			mBrandVid = intent.getStringExtra("pinpaiVid");
		}
		if(intent.hasExtra("pinpaiId")){
			mBrandId = intent.getStringExtra("pinpaiId");
		}
		
		
		if(intent.hasExtra("chexiName")){
			mLineName = intent.getStringExtra("chexiName");
		}
		if(intent.hasExtra("chexiVid")){
			mLineVid = intent.getStringExtra("chexiVid");
		}
		if(intent.hasExtra("chexiId")){
			mLineId = intent.getStringExtra("chexiId");
		}
		
		if(intent.hasExtra("chexingName")){
			mTypeName = intent.getStringExtra("chexingName");
		}
		if(intent.hasExtra("chexingVid")){
			typeVid = intent.getStringExtra("chexingVid");
		}
		if(intent.hasExtra("chexingId")){
			typeId = intent.getStringExtra("chexingId");
		}
	}
	
	private void init() {
		IMHeadBar actBar = (IMHeadBar) findViewById(R.id.car_collect_type_headbar);
		actBar.setOnBackClickListener(this);

		mList = (IMLinkageListView) findViewById(R.id.car_collect_type_list);
		mList.setmChangedViewListener(mChangedViewListener);
		// The busy state stays on until onResponse handles GET_BRAND_RESULT or GET_BRAND_FAIL.
		setOnBusy(true);
		brandPresenter.getBrandData();
	}
	private IChangeListViewListener mChangedViewListener = new IChangeListViewListener() {

		@Override
		public void onSelectItem(int pos0, String value0, int pos1,
				String value1, int pos2, String value2) {
			Logger.d(getTag(), "三级列表点击：", "firstPos=" + pos0 + value0
					+ " secondPos=" + pos1 + value1 + " thirdPos=" + pos2
					+ value2);
			// The brand index is looked up again from the name, while pos1 and pos2 go straight to
			// applySelection as indexes into mLineVoArr and typeVoArr.
			applySelection(getBrandIndex(value0), value0, pos1, value1, pos2,
					value2);
		}

		@Override
		public void onFirstListItemClick(int pos, String value) {
			Logger.d(getTag(), "一级列表点击：", pos, value);
			// Clears all earlier choices and extra vids, so line and type values from a previous
			// brand can't reach the result.
			cleanBrandInfo();
			
			// The index comes from matching the name, not from pos. If no name matches,
			// getBrandIndex returns 0.
			int brendIndex = getBrandIndex(value);
			mBrandListIndex = brendIndex;
			mBrandName = value;
			mBrandVid = mBrandVoArr.get(mBrandListIndex).getBrandVid();
			mBrandId = mBrandVoArr.get(mBrandListIndex).getBrandId();
			
			// 选中品牌之后，马上获取当前品牌所对应的车系
			BrandVo brandVo = mBrandVoArr.get(brendIndex);
			String brand = brandVo.getBrandId();
			String brandName = brandVo.getBrandName();

			Logger.d(getTag(), "selecte brand:", brand, brandName);
			setOnBusy(true);
			
			brandPresenter.getLineData(brand, brandName);
		}

		@Override
		public void onSecondListItemClick(int pos, String value) {
			Logger.d(getTag(), "二级列表点击：", pos, value);
			// Position 0 is "不限" and returns the brand alone, with no line and no type. Any other
			// position is shifted back by one, so pos 3 maps to mLineVoArr index 2. The type is
			// passed as -1, which makes typeVid and typeId null.
			if(fromClue){//线索
				if(pos == 0){
					applySelection(mBrandListIndex, mBrandName, -1, null, -1, null);
				}else{
					mLineListIndex = pos-1;
					mLineName = value;
					mLineVid = mLineVoArr.get(mLineListIndex).getBrandVid();
					mLineId = mLineVoArr.get(mLineListIndex).getBrandId();
					applySelection(mBrandListIndex, mBrandName, mLineListIndex, mLineName, -1, null);
				}
			}else{
				// Without the "不限" entry, the list position is also the index into mLineVoArr.
				mLineListIndex = pos;
				mLineName = value;
				mLineVid = mLineVoArr.get(mLineListIndex).getBrandVid();
				mLineId = mLineVoArr.get(mLineListIndex).getBrandId();
				
				BrandVo lineVo = mLineVoArr.get(pos);
				String line = lineVo.getBrandId();
				String lineName = lineVo.getBrandName();
				// 选中二级菜单的时候，马上去拉取第三级数据
				Logger.d(getTag(), "selecte line:", line, lineName);
				setOnBusy(true);
				brandPresenter.getTypeData(line, lineName);
			}
		}
	};

	@Override
	public void onBackClick(View v) {
		finish();

	}

	@Override
	protected void onResponse(ProxyEntity resProxyEntity) {
		String action = resProxyEntity.getAction();
		Logger.d(getTag(), "action:", action);
		
		// Dispatches on the action string. Every branch except GET_TYPE_NOTE_THREE_LEVEL clears
		// the busy state; that branch ends through logCurrentSelection, which finishes the
		// activity.
		if (action.equals("GET_BRAND_RESULT")) {
			// 品牌列表获取成功
			mBrandVoArr =(ArrayList<BrandVo>) resProxyEntity.getData();

			// On an empty or null brand list the user sees an alert and the list view keeps its
			// current content.
			if (mBrandVoArr == null || mBrandVoArr.size() == 0) {
				Logger.d(getTag(), "没有获取到品牌列表数据！");
				Crouton.makeText(CarPublishBrandActivity.this,getString(R.string.car_load_brand_fail),Style.ALERT).show();
			} else {
				Logger.d(getTag(), "获得列表数据并更新列表:", mBrandVoArr.size());
				showBrandList();
			}

			setOnBusy(false);
		} else if (action.equals("GET_BRAND_FAIL")) {
			Logger.d(getTag(), "获取品牌列表失败！");
			Crouton.makeText(CarPublishBrandActivity.this,getString(R.string.car_load_brand_fail),Style.ALERT).show();
			setOnBusy(false);
		} else if (action.equals("GET_LINE_RESULT")) {
			// 车系列表获取成功
			mLineVoArr = (ArrayList<BrandVo>) resProxyEntity.getData();
			if (mLineVoArr == null || mLineVoArr.size() == 0) {
				Logger.d(getTag(), "没有获取到车系列表数据！");
				Crouton.makeText(CarPublishBrandActivity.this,getString(R.string.car_load_line_fail),Style.ALERT).show();;
			} else {
				Logger.d(getTag(), "获得车系数据并更新列表:", mLineVoArr.size());
				showLineList();
			}
			setOnBusy(false);
		} else if (action.equals("GET_LINE_FAIL")) {
			Logger.d(getTag(), "获取车系列表失败！");
			Crouton.makeText(CarPublishBrandActivity.this,getString(R.string.car_load_line_fail),Style.ALERT).show();;
			setOnBusy(false);
		}else if(action.equals("GET_TYPE_RESULT")){
			BrandPresenter.TypeResult result = (BrandPresenter.TypeResult) resProxyEntity.getData();
			// The extra vids are stored before the emptiness check, so they reach the result even
			// when no types come back.
			madeinVid = result.getMadeinVid();
			objectTypeVid = result.getObjectTypeVid();
			chexibiemingVid = result.getChexibiemingVid();
			typeVoArr = result.getTypeList();
			
			// With no types the selection ends with brand and line only. The type fields keep
			// their current values, which after a first-level click are "" and null from
			// cleanBrandInfo.
			if (typeVoArr == null || typeVoArr.size() == 0) {
				Logger.d(getTag(), "没有获取到车型列表数据！");
				logCurrentSelection();
			} else {
				Logger.d(getTag(), "获得车型数据并更新列表:", typeVoArr.size());
				showTypeList();
			}
			setOnBusy(false);
		}else if(action.equals("GET_TYPE_FAIL")){
			Logger.d(getTag(), "获取车型列表失败！");
			// A failed type load still returns the current brand and line selection.
			logCurrentSelection();
			setOnBusy(false);
		}else if(action.equals("GET_TYPE_NOTE_THREE_LEVEL")){
			Log.d(getTag(), "没有车型的三级列表页");
			BrandPresenter.TypeResult result = (BrandPresenter.TypeResult) resProxyEntity.getData();
			madeinVid = result.getMadeinVid();
			objectTypeVid = result.getObjectTypeVid();
			chexibiemingVid = result.getChexibiemingVid();
			
			// This branch returns empty strings for the type fields, unlike the null that
			// applySelection uses, and turns a null objectTypeVid into "".
			if(objectTypeVid == null){
				objectTypeVid = "";
			}
			mTypeName = "";
			typeVid = "";
			typeId = "";
			logCurrentSelection();
		}
	}
	
	private void showBrandList() {
		List<String> datas = new ArrayList<String>();
		// Names are added in mBrandVoArr order, so a first-level position matches an array index.
		for (int i = 0; i < mBrandVoArr.size(); i++) {
			BrandVo brand = mBrandVoArr.get(i);
			String name = brand.getBrandName();
			datas.add(name);
		}
		mList.setmFirstData(datas);
		mList.setmLevel(3);
	}

	private void showLineList() {
		List<String> datas = new ArrayList<String>();
		// The prefix entry is the one onSecondListItemClick maps back by subtracting one.
		if(fromClue){
			datas.add("不限");
		}
		for (int i = 0; i < mLineVoArr.size(); i++) {
			BrandVo line = mLineVoArr.get(i);
			String name = line.getBrandName();
			datas.add(name);
		}
		// The lines are attached under the brand chosen by the last first-level click.
		mList.loadSecondListView(mBrandListIndex, datas);
	}
	
	private void showTypeList(){
		List<String> datas = new ArrayList<String>();
		if(typeVoArr!=null){
			for(int i=0;i<typeVoArr.size();i++){
				BrandVo line = typeVoArr.get(i);
				String name = line.getBrandName();
				datas.add(name);
				Logger.d(getTag(),"value:--"+line.getBrandVid()+"name:"+line.getBrandName());
			}
		}
		// The types are attached under the line chosen by the last second-level click.
		mList.loadThirdListView(mLineListIndex, datas);
	}
	
	/**
	 * Logs brand and line, then hands the current fields to selectedOK, which closes the activity.
	 */
	private void logCurrentSelection(){
		Logger.d(getTag(), "品牌：", mBrandListIndex, mBrandName, mBrandVid);
		Logger.d(getTag(), "车系：", mLineListIndex, mLineName, mLineVid);
		selectedOK();
	}
	
	/**
	 * An index of -1 sets that level's vid and id to null. Any other index must be valid in an
	 * array that has already been loaded. brandIndex is always looked up, so mBrandVoArr must hold
	 * it.
	 */
	private void applySelection(int brandIndex, String brandName, int lineIndex,
			String lineName,int typeIndex,String typeName) {
		mBrandListIndex = brandIndex;
		mBrandName = brandName;
		mBrandVid = mBrandVoArr.get(mBrandListIndex).getBrandVid();
		mBrandId = mBrandVoArr.get(mBrandListIndex).getBrandId();
		
		mLineListIndex = lineIndex;
		mLineName = lineName;
		if(mLineListIndex != -1){
			mLineVid = mLineVoArr.get(mLineListIndex).getBrandVid();
			mLineId = mLineVoArr.get(mLineListIndex).getBrandId();
		}else{
			mLineVid = null;
			mLineId = null;
		}
		
		typeListIndex = typeIndex;
		mTypeName = typeName;
		if(typeListIndex != -1){
			typeVid = typeVoArr.get(typeListIndex).getBrandVid();
			typeId = typeVoArr.get(typeListIndex).getBrandId();
		}else{
			typeVid = null;
			typeId = null;
		}
		
		Logger.d(getTag(), "品牌：", mBrandListIndex, mBrandName, mBrandVid);
		Logger.d(getTag(), "车系：", mLineListIndex, mLineName, mLineVid);
		Logger.d(getTag(), "车型：", typeListIndex, mTypeName, typeVid);
		selectedOK();
	}
	
	private void cleanBrandInfo(){
		mBrandName = "";
		mBrandVid = null;
		mBrandId  = null;
		
		mLineName = "";
		mLineVid = null;
		mLineId = null;
		
		mTypeName = "";
		typeVid  = null;
		typeId = null;
		
		madeinVid = "";
		objectTypeVid = "";
		chexibiemingVid = "";
	}
	
	 /**
	  * Linear search that stops at the first matching name. It falls back to 0, so an unknown name
	  * maps to the first brand.
	  */
	 private int getBrandIndex(String brandName) {
		int index = 0;
		for (int i = 0; i < mBrandVoArr.size(); i++) {
			BrandVo brand = mBrandVoArr.get(i);
			// 判断品牌名称
			if (brand.getBrandName().equals(brandName)) {
				index = i;
				break;
			}
		}
		return index;
	}

	private void selectedOK() {
		
		// The result is written into the intent that started this activity and sent back with
		// RESULT_OK, after which the activity finishes.
		Intent intent = getIntent();

		CarBrandInfoVo resultVo = new CarBrandInfoVo();
		resultVo.brandName = mBrandName;
		resultVo.brandVid = mBrandVid;
		resultVo.brandId = mBrandId;
		
		resultVo.lineName = mLineName;
		resultVo.lineVid = mLineVid;
		resultVo.lineId = mLineId;
		
		resultVo.typeName = mTypeName;
		resultVo.typeVid = typeVid;
		resultVo.typeId = typeId;
		
		resultVo.madeinVid = madeinVid;
		resultVo.objectTypeVid = objectTypeVid;
		resultVo.chexibiemingVid = chexibiemingVid;
 		
		intent.putExtra("resultVo", resultVo);

		setResult(RESULT_OK, intent);
		finish();
	}

}
