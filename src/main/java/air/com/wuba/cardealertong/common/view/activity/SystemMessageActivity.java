/*
 * Lists system messages and supports read, open, select and delete. The proxy loads messages on
 * every resume and answers through onResponse, which swaps between the list and an empty
 * placeholder. The head bar's right button text doubles as the mode flag: "edit" means normal
 * mode, where a tap opens the detail screen, and "complete" means edit mode, where a tap selects
 * one row. The selection lives in the public static mItemPosition and mIsEdit, which the adapter's
 * delete callback itemClick relies on; finish resets both.
 */
package air.com.wuba.cardealertong.common.view.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.model.config.CommonReportLogData;
import air.com.wuba.cardealertong.common.model.orm.SystemMsg;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.proxy.SystemMessageActivityProxy;
import air.com.wuba.cardealertong.common.utils.log.Logger;
import air.com.wuba.cardealertong.common.view.adapter.SystemMessageAdapter;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dortefen.bangbang.uicomponents.IMHeadBar;
import com.dortefen.bangbang.uicomponents.customtoast.IMCustomToast;

import java.util.List;

public class SystemMessageActivity extends BaseActivity implements
		IMHeadBar.IOnBackClickListener, AdapterView.OnItemClickListener,
		IMHeadBar.IOnRightBtnClickListener, SystemMessageAdapter.IItemClick {

	public static final String EXTRA_SYSTEMMSG_KEY = "systemmsg";
	private List<SystemMsg> mArrayList;
	private ListView mListView;
	private LinearLayout mDefaultTextView;
	private SystemMessageAdapter mListAdapter;
	private SystemMessageActivityProxy mProxy;
	private IMHeadBar mHeadBar;
	private Resources mResources;
	/**
	 * These are static, so they outlive the activity; finish() clears them so a new instance
	 * starts out of edit mode.
	 */
	public static boolean mIsEdit = false;
	public static int mItemPosition = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.trace(CommonReportLogData.USE_SYSTEMMSGVIEW);
		setContentView(R.layout.common_system_message);
		mResources = getResources();
		mHeadBar = (IMHeadBar) findViewById(R.id.common_system_message_headbar);
		mHeadBar.setOnBackClickListener(this);
		mHeadBar.setOnRightBtnClickListener(this);

		mListView = (ListView) findViewById(R.id.common_system_message_list);
		mListView.setOnItemClickListener(this);

		mDefaultTextView = (LinearLayout) findViewById(R.id.common_system_message_default_tv);

		mProxy = new SystemMessageActivityProxy(getProxyCallbackHandler(), this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume picks up deletions and read flags changed in the detail
		// screen.
		mProxy.getSystemMessages();
	}
	
	@Override
	protected void onDestroy() {
		mProxy.destroy();
		mProxy = null;
		super.onDestroy();
	}

	@Override
	protected void onResponse(ProxyEntity entity) {

		// Only the response whose action matches this full string is handled; all other proxy
		// responses are ignored.
		if (entity
				.getAction()
				.equals("air.com.wuba.cardealertong.universal.proxy.SystemMessageActivityProxy.getAllSystemActivityMessages")) {
			mArrayList = (List<SystemMsg>) entity.getData();
			if ((mArrayList != null) && (mArrayList.size() > 0)) {
				mDefaultTextView.setVisibility(View.GONE);
				mListView.setVisibility(View.VISIBLE);
			} else {
				mDefaultTextView.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
				// When there are no messages, the proxy is also asked to refresh the system
				// conversation entry.
				mProxy.refreshSystemConversation();
			}			
			// The adapter is built once and later given new lists, so the scroll position survives
			// reloads.
			if (mListAdapter == null) {
				mListAdapter = new SystemMessageAdapter(mArrayList, this);
				mListView.setAdapter(mListAdapter);
			} else {
				mListAdapter.setList(mArrayList);
				mListAdapter.notifyDataSetChanged();
			}
		}
			
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Button button = (Button) mHeadBar.findViewById(R.id.head_bar_right_button);
		// The button label is compared to decide the mode, so the strings set in onRightBtnClick
		// must match R.string.edit and R.string.complete exactly.
		if(button.getText().toString().equals(mResources.getString(R.string.edit))) {
			SystemMsg vo = mArrayList.get(position);
			// The message is marked read before the detail screen opens; the list refreshes on the
			// next onResume.
			mProxy.setReadAndRefresh(mArrayList.get(position));
			Intent intent = new Intent(this, SystemMessageDetailActivity.class);
			intent.putExtra(EXTRA_SYSTEMMSG_KEY, vo);
			startActivity(intent);
		} else if(button.getText().toString().equals(mResources.getString(R.string.complete))){
			// Tapping the selected row again clears the selection (-1); tapping another row moves
			// it, so at most one row is selected.
			if(mItemPosition != position) {
				mItemPosition = position;
			} else {
				mItemPosition = -1;
			}
			mListAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onBackClick(View v) {
		finish();
	}

	@Override
	public void onRightBtnClick(View v) {
		Button button = (Button) mHeadBar.findViewById(R.id.head_bar_right_button);
		if(button.getText().toString().equals(mResources.getString(R.string.edit))) {
			// Edit mode is entered only when there is at least one message; otherwise a custom
			// toast is shown instead.
			if (mArrayList != null && mArrayList.size() > 0) {
				button.setText(mResources.getString(R.string.complete));
				mIsEdit = true;
				mListAdapter.notifyDataSetChanged();
			} else {
				IMCustomToast.makeText(
						this,
						getString(R.string.common_system_message_no_message_alert),
						2000, 3).show();
			}
		} else if(button.getText().toString().equals(mResources.getString(R.string.complete))){
			button.setText(mResources.getString(R.string.edit));
			mIsEdit = false;
			// Leaving edit mode also drops any selection, so a later itemClick deletes nothing.
			mItemPosition = -1;
			mListAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void finish() {
		mIsEdit = false;
		mItemPosition = -1;
		super.finish();
	}
	
	@Override
	public void itemClick() {
		// Deletion only goes ahead when the stored position is still inside the current list and
		// its entry is not null; after that the selection is cleared.
		if(mItemPosition >= 0 && mItemPosition < mArrayList.size()) {
			if(mArrayList.get(mItemPosition) != null) {
				mProxy.deleteSystemMessages(mArrayList.get(mItemPosition));
				mItemPosition = -1;
			}
		}
	}

}
