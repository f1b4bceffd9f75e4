/*
 * Shows the current top placement state of a post. onCreate reads stateId (0 when absent), postId
 * and postTitle from the Intent and asks PostTopProxy for the state data. onResponse hands the
 * returned StateTopDataVO to changeFragment, which picks a fragment by stateId and passes it the
 * proxy and the post values. A delete reply returns "showMsg" with RESULT_OK, and any non-zero
 * error code finishes with result 0 and "errorMsg".
 */
package air.com.wuba.cardealertong.common.view.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.model.vo.StateTopDataVO;
import air.com.wuba.cardealertong.common.proxy.PostTopProxy;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.view.fragment.PostTopStateImmediateFragment;
import air.com.wuba.cardealertong.common.view.fragment.PostTopStatePlanFragment;

import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;

import com.dortefen.bangbang.uicomponents.IMHeadBar;

/**
 * 置顶状态
 */
public class PostTopStateActivity extends BaseActivity implements
		View.OnClickListener {

	private PostTopProxy topProxy;
	private FragmentManager fm;
	private FragmentTransaction ft;
	/**
	 * Read once at start and used to choose the fragment type.
	 */
	public int stateId;
	private String postId = "19807809710083";
	private String postTitle="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_posttop_state_activity);
		stateId = getIntent().getIntExtra("stateId", 0);
		postId = getIntent().getStringExtra("postId");
		postTitle = getIntent().getStringExtra("postTitle");
		topProxy = new PostTopProxy(getProxyCallbackHandler(),this);
		topProxy.loadStatePostTopData(postId, stateId, "get_posttop_state_data_action");
		fm = getSupportFragmentManager();
		initView();
	}

	private void initView() {
		IMHeadBar headBar = (IMHeadBar) findViewById(R.id.common_posttop_state_header);
		headBar.enableDefaultBackEvent(this);
	}

	private void changeFragment(StateTopDataVO stateVO) {
		// States 0 and 2 share the immediate view and 4 uses the plan view; any other value
		// matches no case, so the container stays empty. The plain commit() here throws if the
		// activity's state has already been saved.
		switch (stateId) {
		case 0:
		case 2:
			PostTopStateImmediateFragment immdiatefragment = new PostTopStateImmediateFragment();
			immdiatefragment.topProxy = topProxy;
			immdiatefragment.postId = postId;
			immdiatefragment.postTitle = postTitle;
			immdiatefragment.stateVO = stateVO;
			ft = fm.beginTransaction();
			ft.replace(R.id.common_posttop_state_fragment_container,
					immdiatefragment);
			ft.commit();
			break;
		case 4:
			PostTopStatePlanFragment pf = new PostTopStatePlanFragment();
			pf.topProxy = topProxy;
			pf.postId = postId;
			pf.postTitle = postTitle;
			pf.stateVO = stateVO;
			ft = fm.beginTransaction();
			ft.replace(R.id.common_posttop_state_fragment_container, pf);
			ft.commit();
			break;
		}
	}

	@Override
	protected void onResponse(ProxyEntity entity) {

		super.onResponse(entity);

		if(entity.getErrorCode() != 0){
			if (entity.getData() != null) {
				getIntent().putExtra("errorMsg",entity.getData().toString());
			}
			setResult(0,getIntent());
			finish();
		} else if (entity.getAction().equals(
				"get_posttop_state_data_action")) {
			// The cast expects this action's data to be a StateTopDataVO; any other type throws
			// ClassCastException.
			StateTopDataVO stateVO = (StateTopDataVO) entity.getData();
			changeFragment(stateVO);
		} else if (entity.getAction()
				.equals("delete_posttop_action")) {
			// The delete message is written into the launching Intent, which is then returned as
			// the result.
			getIntent().putExtra("showMsg",entity.getData().toString());
			setResult(Activity.RESULT_OK, getIntent());
			finish();
		}
	}

	@Override
	public void onClick(View v) {

	}

}
