package air.com.wuba.cardealertong.common.view.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.receiver.NetworkBroadcastReceiver;
import air.com.wuba.cardealertong.common.view.adapter.LeftDrawerListViewAdapler;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.dortefen.bangbang.uicomponents.IMFrameLayout;
import com.dortefen.bangbang.uicomponents.IMListView;
import com.dortefen.bangbang.uicomponents.IMSlidingPaneLayout;
import com.dortefen.bangbang.uicomponents.IMTextView;

/**
 * Wraps every subclass layout in a sliding drawer whose list shows subclass-supplied titles, icons
 * and counts. It also listens for login offline/success broadcasts for as long as the activity
 * exists.
 */
public abstract class NavigatingDrawerBaseActivity extends BaseActivity
		implements AdapterView.OnItemClickListener, NetworkBroadcastReceiver.NetworkChangeResponser {
	private IMFrameLayout mContentFrame;
	private IMListView mLeftDrawerListView;
	private IMTextView mLeftDrawerTitle;
	protected IMSlidingPaneLayout mSlidPanel;
	NetworkBroadcastReceiver networkReceiver;
	private ListAdapter mDrawerTitleListAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		networkReceiver = new NetworkBroadcastReceiver(this);
		IntentFilter intFilter = new IntentFilter();
		intFilter.addAction("com.dortefen.bangbang.common.login.offline");
		intFilter.addAction("com.dortefen.bangbang.common.login.success");
		// Registered in onCreate and unregistered in onDestroy. The two must stay paired, or the
		// receiver leaks or the unregister throws.
		registerReceiver(networkReceiver, intFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		unregisterReceiver(networkReceiver);
	}

	@Override
	public void setContentView(int layoutResID) {
		// The requested layout is not used directly. It is inflated into the drawer's content
		// frame, and the drawer layout becomes the real content view.
		super.setContentView(R.layout.common_navigating_drawer_activity);
		mSlidPanel = (IMSlidingPaneLayout) findViewById(R.id.common_navig_drawer);
		mContentFrame = (IMFrameLayout) findViewById(R.id.common_navig_drawer_content_frame);
		View contentView = LayoutInflater.from(this).inflate(layoutResID, null);
		mContentFrame.removeAllViewsInLayout();
		mContentFrame.addView(contentView);

		mSlidPanel.setSliderFadeColor(Color.TRANSPARENT);

		mLeftDrawerListView = (IMListView) findViewById(R.id.common_navig_drawer_left_drawer);

		mDrawerTitleListAdapter = new LeftDrawerListViewAdapler(this,
				getDrawerTitleList(), getDrawerIconList(),
				getDrawerNumberList());

		// The header sits at list position 0, which shifts adapter items by one in onItemClick
		// positions.
		mLeftDrawerListView.addHeaderView(getHeaderView());
		mLeftDrawerListView.setAdapter(mDrawerTitleListAdapter);
		mLeftDrawerListView.setOnItemClickListener(this);
	}

	private View getHeaderView() {
		View headerView = LayoutInflater.from(this).inflate(
				R.layout.common_navigating_drawer_item, null);
		mLeftDrawerTitle = (IMTextView) headerView
				.findViewById(R.id.common_navig_drawer_item);
		String title = User.getInstance().getUserName();
		mLeftDrawerTitle.setText(title);
		headerView.setClickable(false);

		return headerView;
	}

	protected void setHeaderDraw(boolean isConnect) {
	}

	/**
	 * 获取咨询抽屉图标列表
	 */
	protected abstract int[] getDrawerIconList();

	/**
	 * 获取咨询抽屉标题列表
	 */
	protected abstract String[] getDrawerTitleList();

	/**
	 * These icons are supplied for the offline and online header states. setHeaderDraw does
	 * nothing here.
	 */
	protected abstract int getOfflineHeaderIcon();

	protected abstract int getOnlineHeaderIcon();

	public void swapLeftDrawerState() {
		if (mSlidPanel != null) {
			if (mSlidPanel.isOpen()) {
				mSlidPanel.closePane();
			} else {
				mSlidPanel.openPane();
			}
		}
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);

		// mSlidPanel is assigned only in setContentView, so starting an activity before that call
		// throws.
		if (mSlidPanel.isOpen()) {
			mSlidPanel.closePane();
		}
	}

	protected void setNotificationNumbers(int index, int num) {
		if (mDrawerTitleListAdapter != null
				&& (mDrawerTitleListAdapter instanceof LeftDrawerListViewAdapler)) {
			((LeftDrawerListViewAdapler) mDrawerTitleListAdapter)
					.setNotificationNumers(index, num);
		}
	}

	/**
	 * 获取提示数字的数组;
	 * 
	 * <p>
	 * 子类可以重写该方法获取数组；默认返回一个长度比Icon多1的空数组
	 */
	protected int[] getDrawerNumberList() {
		// This is one slot longer than the icon list. For example, 4 icons give an int[5] of
		// zeros.
		return new int[getDrawerIconList().length + 1];
	}
}
