/*
 * Opens for the post whose id arrives as the "postId" extra and asks PriorityProxy to load that
 * post's priority data; every proxy result comes back through onResponse and is told apart by its
 * action string. The load result fills the tips line and picks a fragment: 1 shows the free
 * fragment, 2 the paid one, and both get the proxy as their "proxy" argument. An upload result
 * stops the current fragment's loading state, shows the returned message and finishes with
 * RESULT_OK. A non-zero error code on any action shows the message and finishes with
 * RESULT_CANCELED.
 */
package air.com.wuba.cardealertong.business.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.business.fragment.PriorityCreateFreeFragment;
import air.com.wuba.cardealertong.business.fragment.PriorityCreatePayFragment;
import air.com.wuba.cardealertong.business.proxy.PriorityProxy;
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

public class PriorityCreateActivity extends BaseActivity implements PriorityCreateFreeFragment.OnNoClickListener{
	private FragmentManager fm;
	private FragmentTransaction ft;
	private Fragment contentFragment; 
	private IMTextView tipsText;
	
	private long postId;
	private PriorityProxy priorityProxy;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.biz_priority_create_activity);
		initView();
		Bundle extras = getIntent().getExtras();
		// The launching intent must carry extras; a missing "postId" yields 0 from getLong, and
		// that 0 is still sent to the proxy.
		postId = extras.getLong("postId");
		// The proxy reports through this activity's callback handler, so its results reach
		// onResponse; initView has already bound tipsText by this point.
		priorityProxy = new PriorityProxy(getProxyCallbackHandler(), this);
		priorityProxy.loadPriorityInitData(postId);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	private void initView(){
		fm = getSupportFragmentManager();
		IMHeadBar headBar = (IMHeadBar)findViewById(R.id.biz_priority_create_header);
		headBar.enableDefaultBackEvent(this);
		tipsText = (IMTextView)findViewById(R.id.biz_priority_create_tips);
	}
	
	@Override
	protected void onResponse(ProxyEntity entity) {
		// Results that arrive after the activity is destroyed are dropped without touching any
		// view.
		if(!isDestroyed){
			super.onResponse(entity);
			// Any non-zero error code ends the screen, whatever the action, after storing the
			// message as the "errorMsg" extra of this activity's own intent.
			if(entity.getErrorCode()!=0){
				if(entity.getData()!=null)
					getIntent().putExtra("errorMsg", entity.getData().toString());
				
				if(entity!=null&&entity.getData()!=null&&!entity.getData().toString().equals("")){
					Crouton.makeText(PriorityCreateActivity.this, entity.getData().toString(), Style.ALERT).show();
				}
				// A failed upload first stops the loading state of whichever fragment is showing,
				// because the activity finishes right after.
				if(entity.getAction().equals("upload_priority_data_action")){
					if(contentFragment instanceof PriorityCreateFreeFragment){
						((PriorityCreateFreeFragment) contentFragment).cancelLoading();
					}else if(contentFragment instanceof PriorityCreatePayFragment){
						((PriorityCreatePayFragment) contentFragment).cancelLoading();
					}
				}
				setResult(RESULT_CANCELED);
				finish();
				return;
			}
			if(entity.getAction().equals("get_priority_init_data_action")){
				// The HTML font tags colour the pushed count and the remaining free count orange;
				// both values are read from the proxy.
				tipsText.setText(Html.fromHtml("已经优先推送<font  color=\"#ff7700\">"+priorityProxy.getPushing()+"</font>条信息，还可免费优先<font  color=\"#ff7700\">"+priorityProxy.getRest()+"</font>条信息"));
				// The data is cast to Integer, so the proxy must deliver an Integer for this
				// action: 1 picks the free fragment, 2 the paid one, and any other value cancels.
				if((Integer)entity.getData()==1){
					//show免费优先
					contentFragment = new PriorityCreateFreeFragment(); 
					Bundle bundle=new Bundle();  
					bundle.putSerializable("proxy", priorityProxy);
					contentFragment.setArguments(bundle);
					ft = fm.beginTransaction();  
					ft.replace(R.id.biz_priority_create_fragment_container,  contentFragment);  
					// commitAllowingStateLoss lets the replace go through even when the response
					// lands after the activity state was saved, where commit would throw.
					ft.commitAllowingStateLoss();
				}else if((Integer)entity.getData()==2){
					//show收费优先
					tipsText.setText(priorityProxy.tips);
					contentFragment = new PriorityCreatePayFragment(); 
					Bundle bundle=new Bundle();  
					bundle.putSerializable("proxy", priorityProxy);
					contentFragment.setArguments(bundle);
					ft = fm.beginTransaction();  
					ft.replace(R.id.biz_priority_create_fragment_container,  contentFragment);  
					ft.commitAllowingStateLoss();
				}else{
					setResult(RESULT_CANCELED);
					finish();
				}
			}else if(entity.getAction().equals("upload_priority_data_action")){
				if(contentFragment instanceof PriorityCreateFreeFragment){
					((PriorityCreateFreeFragment) contentFragment).cancelLoading();
				}else if(contentFragment instanceof PriorityCreatePayFragment){
					((PriorityCreatePayFragment) contentFragment).cancelLoading();
				}
				// On success the response data is shown as the confirmation message before
				// RESULT_OK is returned.
				Crouton.makeText(PriorityCreateActivity.this, entity.getData().toString(), Style.ALERT).show();
				setResult(RESULT_OK);
				finish();
			}
		}
	}

	@Override
	public void onNoClick(String msg) {
		// Finishing without setResult leaves the caller with the default RESULT_CANCELED.
		finish();
	}
}
