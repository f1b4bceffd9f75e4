/*
 * Hosts two publishing forms, each a fragment, under a two-tab title bar. onCreate reads the
 * launch type and remaining count from the intent and loads the tab labels; initView then adds one
 * tab per label, and initContent attaches a fragment to each tab's container and selects the
 * starting tab. On each tab switch, the form content of the other tab is copied into the tab being
 * shown, so typed text follows the user. Fragments report back through onFragmentCallback with
 * action strings that either toggle the header mask or end the activity with RESULT_CODE_PUBLISH.
 */
package air.com.wuba.cardealertong.car.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.fragment.CarQuickPublishJiqiuFragment;
import air.com.wuba.cardealertong.car.fragment.CarQuickPublishJishouFragment;
import air.com.wuba.cardealertong.common.utils.log.Logger;
import air.com.wuba.cardealertong.common.view.activity.BaseActivity;
import air.com.wuba.cardealertong.common.view.fragment.BaseFragment;
import air.com.wuba.cardealertong.common.view.fragment.IFragmentCallbackListener;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.view.View;
import android.widget.TabHost;

import com.dortefen.bangbang.uicomponents.IMButton;
import com.dortefen.bangbang.uicomponents.IMTitleTab;
import com.dortefen.bangbang.uicomponents.IMView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CarQuickPublishActivity extends BaseActivity implements View.OnClickListener,TabHost.OnTabChangeListener,IFragmentCallbackListener{

	
	/**
	 * Result code set on the empty intent returned when either fragment reports a successful
	 * publish.
	 */
	public static final int RESULT_CODE_PUBLISH = 0;
	
	/**
	 * Read from the "type" extra; 678460 opens the first tab and any other value opens the second.
	 */
	private int currentType = 678460;
	
	private FragmentManager mFragmentManager;
	
	private IMTitleTab mTitleTab;
	
	private List<String> mLabels;
	
	/**
	 * Container ids indexed like mLabels, since both loops read mContents[i] for each label; the
	 * tab string array must therefore hold at most two labels.
	 */
	private static final int[] mContents = {R.id.car_quick_publish_tab_content1 , R.id.car_quick_publish_tab_content2 };

	private String mContent,mName,mPhone,mCityId,mCity;
	
	private IMView mMask;
	
	/**
	 * Passed to both fragments under "leftcount"; stays 0 when the intent lacks the extra.
	 */
	private int leftCount = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mFragmentManager = getSupportFragmentManager();
		mLabels = new ArrayList<String>(); 
		// Labels must be loaded before initView, because both initView and initContent iterate
		// over them.
		Collections.addAll(mLabels, getResources().getStringArray(R.array.car_quick_publish_tab));
		setContentView(R.layout.car_quick_publish_activity);
		Intent intent = getIntent();
		if(intent!=null){
			currentType = intent.getIntExtra("type", 678460);
			leftCount = intent.getIntExtra("leftcount", 0);
		}
		initView();
	}
	
	private void initView(){
		IMButton mBackBtn = (IMButton)findViewById(R.id.car_quick_publish_header_backbtn);
		mBackBtn.setOnClickListener(this);
		
		mMask = (IMView)findViewById(R.id.car_quick_publish_header_mask);
		
		mTitleTab = (IMTitleTab)findViewById(R.id.car_quick_publish_tab);
		mTitleTab.setOnTabChangedListener(this);
		mTitleTab.setup();
		
		for(int i=0;i<mLabels.size();++i){
			String label = mLabels.get(i);
			int location = 0;
			// Position flag: 1 for the first tab, 2 for the last, 0 for any middle one. With two
			// labels, index 0 gets 1 and index 1 gets 2.
			if(i == 0){
				location = 1;
			}else if(i == mLabels.size()-1){
				location = 2;
			}
			// The label serves as both tab text and tab id, so onTabChanged can compare the id
			// against the quick-publish strings.
			mTitleTab.addIMTab(label, location, label, mContents[i]);
		}
		initContent();
	}
	
	
	private void initContent(){
		
		for(int i=0;i<mLabels.size();++i){
			BaseFragment fragment;
			// The fragment class is chosen by label text. The label equal to car_publish_quick_puy
			// gets the Jiqiu fragment; every other label gets the Jishou fragment.
			if(mLabels.get(i).equals(getString(R.string.car_publish_quick_puy))){
				fragment = new CarQuickPublishJiqiuFragment();
			}else{
				fragment = new CarQuickPublishJishouFragment();
			}
			Bundle bundle = new Bundle();
			bundle.putInt("leftcount", leftCount);
			fragment.setArguments(bundle);
			int contentViewID = mContents[i];
			// The fragment is tagged with its label, which lets onTabChanged and onActivityResult
			// find it with findFragmentByTag using the same strings.
			mFragmentManager.beginTransaction().replace(contentViewID, fragment,mLabels.get(i)).commit();
		}
		// commit() is asynchronous, so a tab change fired here may find no fragments yet; the null
		// checks in onTabChanged cover that case.
		if(currentType == 678460){
			mTitleTab.setCurrentTab(0);
		}else{
			mTitleTab.setCurrentTab(1);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.car_quick_publish_header_backbtn:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onTabChanged(String tabId) {
		Logger.d(getTag(), "changeTag:" , tabId);
		// Copying happens only when both fragments are found by tag; otherwise the switch just
		// logs.
		BaseFragment puyFragment = (BaseFragment)mFragmentManager.findFragmentByTag(getString(R.string.car_publish_quick_puy));
		BaseFragment sellFragment = (BaseFragment)mFragmentManager.findFragmentByTag(getString(R.string.car_publish_quick_sell));
		// Switching to the puy tab pulls content from the sell fragment; the branch below does the
		// reverse.
		if(tabId.equals(getString(R.string.car_publish_quick_puy))){
			if(puyFragment!=null && sellFragment!=null){
				((CarQuickPublishJiqiuFragment)puyFragment).setPublishContent(((CarQuickPublishJishouFragment)sellFragment).getPublishContent());
			}
		}else if(tabId.equals(getString(R.string.car_publish_quick_sell))){
			if(puyFragment!=null && sellFragment!=null){
				((CarQuickPublishJishouFragment)sellFragment).setPublishContent(((CarQuickPublishJiqiuFragment)puyFragment).getPublishContent());
			}
		}
	}

	@Override
	public void onFragmentCallback(Intent intent) {
		super.onFragmentCallback(intent);
		String action = intent.getAction();
		// Each action comes in a JIQIU_ and a JISHOU_ form that are handled the same way; other
		// actions are ignored.
		if(action.equals("JIQIU_PUBLISH_SUCCESS") || action.equals("JISHOU_PUBLISH_SUCCESS")){
			publishSuccess();
		}else if(action.equals("JIQIU_SHOW_MASK") || action.equals("JISHOU_SHOW_MASK")){
			showMask(true);
		}else if(action.equals("JIQIU_HIDE_MASK") || action.equals("JISHOU_HIDE_MASK")){
			showMask(false);
		}
	}

	
	private void publishSuccess(){
		Intent intent = new Intent();
		setResult(RESULT_CODE_PUBLISH, intent);
		finish();
	}
	
	private void showMask(boolean boo){
		if(boo){
			// GONE takes the mask out of layout entirely rather than leaving blank space.
			mMask.setVisibility(View.VISIBLE);
		}else{
			mMask.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 2 with RESULT_OK is handed directly to the sell-tagged fragment;
		// everything else goes through the base class.
		if(requestCode == 2 && resultCode == Activity.RESULT_OK){
			BaseFragment sellFragment = (BaseFragment)mFragmentManager.findFragmentByTag(getString(R.string.car_publish_quick_sell));
			sellFragment.onActivityResult(requestCode, resultCode, data);
		}else{
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
}
