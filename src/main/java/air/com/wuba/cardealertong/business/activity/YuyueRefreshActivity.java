/*
 * Opens for the post given by the "postId" extra and asks YuyueRefreshProxy to load its refresh
 * data; results return through onResponse, keyed by action string. The load result fills the quota
 * tips line and shows one of two fragments, each given the proxy as its "proxy" argument. An
 * upload result is routed by the kind of fragment on screen, and the activity either stays open or
 * closes with RESULT_OK. Errors on an upload keep the screen open, while errors on any other
 * action close it with RESULT_CANCELED.
 */
package air.com.wuba.cardealertong.business.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.business.fragment.YuyueRefreshNoPriorityFragment;
import air.com.wuba.cardealertong.business.fragment.YuyueRefreshPriorityFragment;
import air.com.wuba.cardealertong.business.proxy.YuyueRefreshProxy;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.view.activity.BaseActivity;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.Html;

import com.dortefen.bangbang.uicomponents.IMHeadBar;
import com.dortefen.bangbang.uicomponents.IMTextView;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;

public class YuyueRefreshActivity extends BaseActivity implements YuyueRefreshPriorityFragment.OnNoNeedClickListener{
	private FragmentManager fm;
	private FragmentTransaction ft;
	private Fragment contentFragment; 
	private IMTextView tipsText;
	private YuyueRefreshProxy mProxy;
	private long postId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.biz_yuyue_create_activity);
		Bundle extras = getIntent().getExtras();
		// Extras must be present; a missing "postId" gives 0.
		postId = extras.getLong("postId") ;
		mProxy = new YuyueRefreshProxy(getProxyCallbackHandler(), this);
		mProxy.loadYuyueRefreshInitData(postId);
		initView();
	}
	private void initView(){
		fm = getSupportFragmentManager();
		IMHeadBar headBar = (IMHeadBar)findViewById(R.id.biz_yuyue_create_header);
		headBar.enableDefaultBackEvent(this);
		tipsText = (IMTextView)findViewById(R.id.biz_yuyue_create_tips);
		
	}

	@Override
	protected void onResponse(ProxyEntity entity) {
		// The base handler sees every response, even after destruction; only the work below checks
		// isDestroyed.
		super.onResponse(entity);
		if(!isDestroyed){
			if(entity.getErrorCode()!=0){
				if(entity.getData()!=null)
					getIntent().putExtra("errorMsg", entity.getData().toString());
				if(entity!=null&&entity.getData()!=null&&entity.getData().toString()!=null){
						Crouton.makeText(YuyueRefreshActivity.this, entity.getData().toString(), Style.ALERT).show();
				}
				// A failed upload only stops the fragment's loading state and leaves the screen
				// open; any fragment that is not the priority one is cast to the no-priority type
				// here.
				if(entity.getAction().equals("upload_yuyue_data_action")){
					if(contentFragment instanceof YuyueRefreshPriorityFragment){
						((YuyueRefreshPriorityFragment) contentFragment).cancelLoading();
					}else{
						((YuyueRefreshNoPriorityFragment) contentFragment).cancelLoading();
					}
				}else{
					setResult(RESULT_CANCELED);
					finish();
					return;
				}
			}else if(entity.getAction().equals("get_yuyue_init_data_action")){
				// The HTML font tags colour today's refresh quota and the count already refreshed
				// for free orange; both are read from proxy fields.
				tipsText.setText(Html.fromHtml("当前信息今天可执行刷新<font  color=\"#ff7700\">"+mProxy.quota+"</font>次，已免费刷新<font  color=\"#ff7700\">"+mProxy.refreshed+"</font>次"));
				// The Integer data picks the page: 0 shows the no-priority fragment, and any other
				// value shows the priority one.
				if((Integer)entity.getData()==0){
					contentFragment = new YuyueRefreshNoPriorityFragment(); 
					Bundle bundle=new Bundle();  
					bundle.putSerializable("proxy", mProxy);
					contentFragment.setArguments(bundle);
					ft = fm.beginTransaction();  
					ft.replace(R.id.biz_yuyue_create_fragment_container,  contentFragment);  
					// commitAllowingStateLoss keeps the replace from throwing if the response
					// arrives after the state was saved.
					ft.commitAllowingStateLoss();
				}else{
					contentFragment = new YuyueRefreshPriorityFragment(); 
					Bundle bundle=new Bundle();  
					bundle.putSerializable("proxy", mProxy);
					contentFragment.setArguments(bundle);
					ft = fm.beginTransaction();  
					ft.replace(R.id.biz_yuyue_create_fragment_container,  contentFragment);  
					ft.commitAllowingStateLoss();
				}
			}else if(entity.getAction().equals("upload_yuyue_data_action")){
				// With the priority fragment the activity stays open and passes the message to
				// that fragment; with the no-priority fragment it shows the message and closes
				// with RESULT_OK.
				if(contentFragment instanceof YuyueRefreshPriorityFragment){
					((YuyueRefreshPriorityFragment) contentFragment).uploadYuyueSuccess(entity.getData().toString());
				}else if(contentFragment instanceof YuyueRefreshNoPriorityFragment){
					((YuyueRefreshNoPriorityFragment) contentFragment).cancelLoading();
					Crouton.makeText(YuyueRefreshActivity.this, entity.getData().toString(), Style.ALERT).show();
					setResult(RESULT_OK);
					finish();
				}
			}
		}
	}
	@Override
	public void onNoNeedclick(String msg) {
		// Declining still reports RESULT_OK, after showing the message the fragment supplied.
		Crouton.makeText(YuyueRefreshActivity.this, msg, Style.ALERT).show();
		setResult(RESULT_OK);
		finish();
	}
}
