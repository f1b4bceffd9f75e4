/*
 * Runs the screen where a post's top placement is created or changed. onCreate reads stateId,
 * optionType and postId from the launching Intent and asks one shared PostTopProxy for either
 * change data (optionType 2) or create data, plus the user's balance. Replies come back through
 * onResponse, which branches on the action string. Create data builds the tabs from the proxy's
 * createTopTabs and shows the immediate fragment, while change data picks a fragment from stateId.
 * Each fragment gets the same proxy, postId, optionType and stateId through direct field
 * assignment, and any non-zero error code ends the activity.
 */
package air.com.wuba.cardealertong.common.view.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.proxy.PostTopProxy;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.view.fragment.PostTopCreateFreeFragment;
import air.com.wuba.cardealertong.common.view.fragment.PostTopCreateImmediateFragment;
import air.com.wuba.cardealertong.common.view.fragment.PostTopCreatePlanFragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.TabHost;

import com.dortefen.bangbang.uicomponents.IMFrameLayout;
import com.dortefen.bangbang.uicomponents.IMHeadBar;
import com.dortefen.bangbang.uicomponents.IMTitleTab;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;

import java.util.List;

/**
 * 创建置顶
 */
public class PostTopCreateActivity extends BaseActivity implements
		TabHost.OnTabChangeListener {

	private String postId = "19807809710083";// 默认
	/**
	 * Falls back to -1 when the Intent has no "stateId" extra, and to 1 for "optionType"; any
	 * optionType other than 2 takes the create path.
	 */
	private int stateId = -1;
	private int optionType = 1;

	private IMTitleTab tab;
	private List<String> mLabels;
	private FragmentManager fm;
	private FragmentTransaction ft;
	private PostTopProxy topProxy;
	/**
	 * Tab content ids, indexed by tab position in initTab, so at most three labels fit; a fourth
	 * label would throw ArrayIndexOutOfBoundsException.
	 */
	private static final int[] mcontent = new int[] {
			R.id.common_posttop_create_tab_content1,
			R.id.common_posttop_create_tab_content2,
			R.id.common_posttop_create_tab_content3 };

	/**
	 * Holds the last fragment put in the container, so onResponse can forward plan money only when
	 * a plan fragment is showing.
	 */
	private Fragment currentFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_posttop_create_activity);
		tab = (IMTitleTab) findViewById(R.id.common_posttop_create_tab);

		stateId = getIntent().getIntExtra("stateId", -1);
		optionType = getIntent().getIntExtra("optionType", 1);
		postId = getIntent().getStringExtra("postId");

		topProxy = new PostTopProxy(getProxyCallbackHandler(), this);

		IMFrameLayout tabGroup = (IMFrameLayout) findViewById(R.id.common_posttop_create_tab_group);
		// Change mode hides the tab strip and sends stateId along; the action string passed here
		// is the one onResponse later matches.
		if (optionType == 2) {
			tabGroup.setVisibility(View.GONE);
			topProxy.loadChangePostTopData(postId, "get_change_posttop_action", stateId);
		} else {
			tabGroup.setVisibility(View.VISIBLE);
			topProxy.loadCreatePostTopData(postId, "get_posttop_create_data_action");
		}

		topProxy.loadUserMoney();

		// fm must be set before any response reaches changeFragment or the change-data branch,
		// since both begin transactions on it.
		fm = getSupportFragmentManager();
		initView();
	}

	private void initView() {
		IMHeadBar headBar = (IMHeadBar) findViewById(R.id.common_posttop_create_header);
		headBar.enableDefaultBackEvent(this);
	}

	/**
	 * Reads labels from the proxy's createTopTabs, so it is called from onResponse only after the
	 * create data has returned.
	 */
	private void initTab() {
		tab.setup();
		mLabels = topProxy.createTopTabs;
		for (int i = 0; i < mLabels.size(); i++) {
			String label = mLabels.get(i);
			// 位置：1 左侧，2 右侧，0 中间
			int location;
			// Example: three labels get locations 1, 0, 2; two labels get 1, 2; a single label
			// gets 1 because the first check wins.
			if (i == 0) {
				location = 1;
			} else if (i == (mLabels.size() - 1)) {
				location = 2;
			} else {
				location = 0;
			}
			// The label is both the text and the tab id, which is why onTabChanged compares tabId
			// against the label strings.
			tab.addIMTab(label, location, label, mcontent[i]);
		}
		tab.setOnTabChangedListener(this);
	}

	@Override
	public void onTabChanged(String tabId) {
		// Labels other than these three match no branch, and the current fragment stays.
		if (tabId.equals("立即置顶")) {
			changeFragment(1);
		} else if (tabId.equals("计划置顶")) {
			changeFragment(2);
		} else if (tabId.equals("免费置顶")) {
			changeFragment(3);
		}
	}

	/**
	 * Builds a fresh fragment on every call, copies the four shared values into it and replaces
	 * the container's content. Flag 1 is immediate, 2 is plan, 3 is free, and other values do
	 * nothing. commitAllowingStateLoss lets the swap go ahead even after state is saved, at the
	 * cost that it may not survive a restore.
	 */
	private void changeFragment(int flag) {

		if (isDestroyed) {
			return;
		}

		switch (flag) {
		case 1:
			PostTopCreateImmediateFragment ifragment = new PostTopCreateImmediateFragment();
			ifragment.topProxy = topProxy;
			ifragment.postId = postId;
			ifragment.optionType = optionType;
			ifragment.stateId = stateId;
			ft = fm.beginTransaction();
			ft.replace(R.id.common_posttop_create_fragment_container, ifragment);
			ft.commitAllowingStateLoss();
			currentFragment = ifragment;
			break;
		case 2:
			PostTopCreatePlanFragment pf = new PostTopCreatePlanFragment();
			pf.topProxy = topProxy;
			pf.postId = postId;
			pf.optionType = optionType;
			pf.stateId = stateId;
			ft = fm.beginTransaction();
			ft.replace(R.id.common_posttop_create_fragment_container, pf);
			ft.commitAllowingStateLoss();
			currentFragment = pf;
			break;
		case 3:
			PostTopCreateFreeFragment ff = new PostTopCreateFreeFragment();
			ff.topProxy = topProxy;
			ff.postId = postId;
			ff.optionType = optionType;
			ff.stateId = stateId;
			ft = fm.beginTransaction();
			ft.replace(R.id.common_posttop_create_fragment_container, ff);
			ft.commitAllowingStateLoss();
			currentFragment = ff;
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResponse(ProxyEntity entity) {

		// Responses can arrive after the activity is destroyed, so returning first keeps them away
		// from its views and fragments.
		if (isDestroyed) {
			return;
		}

		super.onResponse(entity);

		// The error check comes before any action match. A failure finishes with result 0 (the
		// value of RESULT_CANCELED) and, when data is present, puts its text in the launching
		// Intent as "errorMsg".
		if (entity.getErrorCode() != 0) {
			if (entity.getData() != null) {
				getIntent().putExtra("errorMsg",entity.getData().toString());
			}
			setResult(0,getIntent());
			finish();
		} else if (entity.getAction().equals(
				"get_posttop_create_data_action")) {
			// The tabs are built before the first fragment, and the immediate fragment is shown
			// first.
			initTab();
			changeFragment(1);
		} else if (entity.getAction().equals(
				"upload_create_posttop_action")) {
			// After an upload succeeds, the message is shown as an alert and also returned as
			// "showMsg" with RESULT_OK.
			Crouton.makeText(this, entity.getData().toString(), Style.ALERT)
					.show();
			Intent intent = new Intent();
			intent.putExtra("showMsg",entity.getData().toString());
			setResult(Activity.RESULT_OK, intent);
			finish();
		} else if (entity.getAction().equals(
				"get_change_posttop_action")) {
			// In change mode a stateId of 4 shows the plan fragment; 0 and every other value show
			// the immediate fragment.
			if (stateId == 0) {
				PostTopCreateImmediateFragment ifragment = new PostTopCreateImmediateFragment();
				ifragment.topProxy = topProxy;
				ifragment.postId = postId;
				ifragment.optionType = optionType;
				ifragment.stateId = stateId;
				ft = fm.beginTransaction();
				ft.replace(R.id.common_posttop_create_fragment_container,
						ifragment);
				ft.commitAllowingStateLoss();
				currentFragment = ifragment;
			} else if (stateId == 4) {
				PostTopCreatePlanFragment pf = new PostTopCreatePlanFragment();
				pf.topProxy = topProxy;
				pf.postId = postId;
				pf.optionType = optionType;
				pf.stateId = stateId;
				ft = fm.beginTransaction();
				ft.replace(R.id.common_posttop_create_fragment_container, pf);
				ft.commitAllowingStateLoss();
				currentFragment = pf;
			} else {
				PostTopCreateImmediateFragment ffragment = new PostTopCreateImmediateFragment();
				ffragment.topProxy = topProxy;
				ffragment.postId = postId;
				ffragment.optionType = optionType;
				ffragment.stateId = stateId;
				ft = fm.beginTransaction();
				ft.replace(R.id.common_posttop_create_fragment_container,
						ffragment);
				ft.commitAllowingStateLoss();
				currentFragment = ffragment;
			}
		} else if (entity.getAction().equals(
				"get_posttop_plan_money_action")) {
			// Plan money is dropped unless the plan fragment is the one currently showing.
			if (currentFragment instanceof PostTopCreatePlanFragment) {
				PostTopCreatePlanFragment pf = (PostTopCreatePlanFragment) currentFragment;
				pf.updatePlanMoney(entity.getData().toString());
			}
		} else if (entity.getAction().equals("zhifu_option_action")) {
			// This response only shows its message; the activity stays open.
			Crouton.makeText(this, entity.getData().toString(), Style.ALERT)
					.show();
		}
	}
}
