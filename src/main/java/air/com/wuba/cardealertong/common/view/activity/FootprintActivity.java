/*
 * Shows the signed-in user's client footprints in a swipeable list, with a count label, an
 * empty-state layout and a tip that depends on the industry. onCreate builds the views and adapter
 * first, then creates the proxy with the activity's callback handler. onResume asks the proxy for
 * the list each time, and onResponse picks the reply by its action string. Tapping an entry opens
 * a chat and posts a delayed message back to the same handler, so the entry is marked read a
 * second later. The static edit flag and position are shared by every instance and are reset in
 * finish.
 */
package air.com.wuba.cardealertong.common.view.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.binder.CornerNumberObeserver;
import air.com.wuba.cardealertong.common.model.config.CommonReportLogData;
import air.com.wuba.cardealertong.common.model.imservice.ConversationService;
import air.com.wuba.cardealertong.common.model.orm.ClientFootprint;
import air.com.wuba.cardealertong.common.proxy.FootprintActivityProxy;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.utils.log.Logger;
import air.com.wuba.cardealertong.common.view.adapter.FootPrintAdapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.dortefen.bangbang.uicomponents.IMHeadBar;
import com.dortefen.bangbang.uicomponents.IMTextView;
import com.dortefen.bangbang.uicomponents.other.IActionSheetListener;
import com.dortefen.bangbang.uicomponents.swipe.SwipeMenu;
import com.dortefen.bangbang.uicomponents.swipe.SwipeMenuCreator;
import com.dortefen.bangbang.uicomponents.swipe.SwipeMenuItem;
import com.dortefen.bangbang.uicomponents.swipe.SwipeMenuListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FootprintActivity extends BaseActivity implements IActionSheetListener, IMHeadBar.IOnBackClickListener,
		AdapterView.OnItemClickListener, IMHeadBar.IOnRightBtnClickListener, FootPrintAdapter.IItemClick {
	/**
	 * Action of the message that onItemClick posts to itself; onResponse matches it and asks the
	 * proxy to mark that footprint read.
	 */
	private static final String ACTION_MARK_FOOTPRINT_READ = "action_mark_footprint_read";

	/**
	 * 实例化View
	 */
	private IMHeadBar mHeadBar;
	private SwipeMenuListView mListView;
	private IMTextView mFunctionIntroduce;
	private LinearLayout mDefaultLayout;// 默认提示界面
	private IMTextView mFootNum;
	private IMTextView tv_footprint_no_qqmomo;

	/**
	 * 实例化通用实体与类
	 */
	private ArrayList<ClientFootprint> mArrayList;
	private FootprintActivityProxy mProxy;
	/**
	 * Static, so the value outlives the activity and is shared with any other code that reads it;
	 * finish puts it back to false.
	 */
	public static boolean mIsEdit = false;
	public static int mItemPosition = -1;
	/**
	 * 实例化适配器与资源
	 */
	private FootPrintAdapter mListAdapter;
	private Resources mResources;

	/** item是否选中的map集合 */
	private Map<Long, Boolean> mStates;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The proxy is released after the base class's teardown, and the field is cleared so the
		// activity no longer holds it.
		mProxy.destroy();
		mProxy = null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_foot_print_list);
		init();

		// Built after init(), so the list, adapter and labels exist before any proxy reply can
		// reach onResponse.
		mProxy = new FootprintActivityProxy(getProxyCallbackHandler(), this);
		// 清除未读
		ConversationService.getInstance().clearUnread(0L, 4);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, so returning from ChatActivity shows read states and deletions
		// made meanwhile.
		mProxy.getFootPrints();
	}

	@SuppressLint("UseSparseArrays")
	private void init() {
		mResources = getResources();

		mHeadBar = (IMHeadBar) findViewById(R.id.common_foot_print_headbar);
		mHeadBar.setOnBackClickListener(this);
		mHeadBar.setOnRightBtnClickListener(this);

		mFunctionIntroduce = (IMTextView) findViewById(R.id.function_introduce);
		mFunctionIntroduce.setOnClickListener(this);

		mDefaultLayout = (LinearLayout) findViewById(R.id.common_foot_print_default_remind_text);// 默认提示信息
		mListView = (SwipeMenuListView) findViewById(R.id.common_foot_print_list);
		// 创建滑动控制器creator和删除事件
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// Each row's swipe menu holds a single delete item, so the menu index is not
				// checked in the click listener.
				SwipeMenuItem openItem = new SwipeMenuItem(FootprintActivity.this);
				openItem.setBackground(getResources().getDrawable(R.color.ui_delete_menu_bg_color));
				// set item width
				openItem.setWidth((int) getResources().getDimension(R.dimen.ui_delete_menu_width_dimen));
				openItem.setIcon(R.drawable.swipe_menu_delete);
				menu.addMenuItem(openItem);
			}
		};

		mListView.setMenuCreator(creator);
		mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				// Position indexes mArrayList, which onResponse keeps pointing at the list last
				// given to the adapter; the delete is keyed by the entry's show name.
				mProxy.deleteFootPrint(mArrayList.get(position).getShowname());
				return false;
			}
		});
		mListView.setOnItemClickListener(this);
		// The adapter starts with these empty containers; onResponse later swaps in the proxy's
		// list and state map through setList.
		mArrayList = new ArrayList<ClientFootprint>();
		mStates = new HashMap<Long, Boolean>();

		mListAdapter = new FootPrintAdapter(this, R.layout.common_foot_print_list_item, mArrayList, mStates);
		mFootNum = (IMTextView) findViewById(R.id.print_foot_numbers);
		tv_footprint_no_qqmomo = (IMTextView) findViewById(R.id.tv_footprint_no_qqmomo);
		// 根据行业设置提示文字
		updateTopLabel();
		mListView.setAdapter(mListAdapter);
	}

	/**
	 * 根据行业设置提示文字
	 */
	private void updateTopLabel() {
		// Industry 2 gets a tip rendered from HTML; every other industry gets a plain string.
		if(User.getInstance().getIndustryID() == 2){
			tv_footprint_no_qqmomo.setText(Html.fromHtml(getResources().getString(R.string.footprint_toptip_life)));
		}else{
			tv_footprint_no_qqmomo.setText(getString(R.string.footprint_toptip_othre));
		}
	}

	@Override
	protected void onResponse(ProxyEntity entity) {
		String action = entity.getAction();
		if (action.equals("GET_ALL_FANGKEZUJI_MESSAGES_RESULT")) {
			// The field itself is replaced, so item clicks and swipe deletes index the same list
			// the adapter shows; a null or empty list takes the else branch.
			mArrayList = (ArrayList<ClientFootprint>) entity.getData();
			if (mArrayList != null && mArrayList.size() > 0) {
				mListView.setVisibility(View.VISIBLE);
				mDefaultLayout.setVisibility(View.GONE);
				mListAdapter.setList(mArrayList);
				mListAdapter.notifyDataSetChanged();
				// Every "num" in the resource string is replaced by the size, e.g. 3 entries turn
				// "num" into "3", and the result is rendered as HTML.
				mFootNum.setText(Html.fromHtml(getString(R.string.common_foot_num).replace("num", "" + mArrayList.size())));
			} else {
				mListView.setVisibility(View.GONE);
				mDefaultLayout.setVisibility(View.VISIBLE);
				mFootNum.setText(Html.fromHtml(getString(R.string.common_foot_num).replace("num", "0")));
			}
		} else if (action.equals("GET_STATE_ACTION")) {
			// The per-id map replaces the one given at construction and is pushed through the
			// adapter's map overload of setList.
			mStates = (HashMap<Long, Boolean>) entity.getData();
			mListAdapter.setList(mStates);
			mListAdapter.notifyDataSetChanged();
		} else if (action.equals("air.com.wuba.cardealertong.common.proxy.FootprintActivityProxy.action_get_qmo_footdata")){
		}else if (action.equals(ACTION_MARK_FOOTPRINT_READ)) {
			// Reached one second after a tap, when the chat screen has already started; the proxy
			// marks the entry read and reloads.
			mProxy.setReadAndRefresh((ClientFootprint) entity.getData());
		}
	}

	/**
	 * 设置qq/momo信息提示
	 * @param entity
	 */
	private void handQAndMoFootData(ProxyEntity entity) {
		int error = entity.getErrorCode();
		if (error == 0) {
			tv_footprint_no_qqmomo.setText("注：" + entity.getData().toString());
		}
	}

	@Override
	public void onDismiss(Fragment actionSheet, boolean cancelled) {
	}

	@Override
	public void onOtherButtonClick(Fragment actionSheet, int index) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Logger.trace(CommonReportLogData.CLICK_FOOTPRINT);
		ClientFootprint footprint = mArrayList.get(position);
		// The proxy is told about the sender's uid before the chat screen is opened for the same
		// uid and show name.
		mProxy.addFootprintToMessage(footprint.getFromuid());
		Intent intent = new Intent(this, ChatActivity.class);
		intent.putExtra("TOUID", footprint.getFromuid());
		intent.putExtra("NICKNAME", footprint.getShowname());
		intent.putExtra("is_need_guide", true);
		startActivity(intent);
		// Marking read is deferred: the entity is posted through the proxy callback handler with a
		// 1000 ms delay and comes back into onResponse.
		ProxyEntity entity = new ProxyEntity(ACTION_MARK_FOOTPRINT_READ, footprint);
		Message msg = new Message();
		msg.obj = entity;
		// 增加1秒延时
		getProxyCallbackHandler().sendMessageDelayed(msg, 1000);
	}

	/**
	 * 按下后退时执行
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back calls back() to update the unread count and still falls through to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackClick(View v) {
		back();
		// Runs after the unread count is updated, so the footprint badge is checked against the
		// new value before closing.
		CornerNumberObeserver.checkNumberWatcherByType("CLIENT_FOOTPRINT");
		finish();
	}

	/**
	 * 设置未读数
	 */
	private void back() {
		mProxy.setUnread();
	}

	@Override
	public void onRightBtnClick(View v) {
		Logger.trace(CommonReportLogData.CLICK_FANGKEZUJI_EDIT);
		funcIntroduc();
	}

	@Override
	public void finish() {
		// Resets the shared static state so the next instance starts out of edit mode with no
		// selected row.
		mIsEdit = false;
		mItemPosition = -1;
		super.finish();
	}

	@Override
	public void itemClick() {
	};

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.function_introduce:
			// 功能介绍
			break;
		default:
			// Any other view id falls through to the base activity.
			super.onClick(view);
			break;
		}
	}

	/**
	 * 功能介绍
	 */
	private void funcIntroduc() {
		String funcitonIntroTitle = getResources().getString(R.string.common_foot_print_function_introduce_title);
		String funcitonIntroBtn = getResources().getString(R.string.common_foot_print_function_introduce_btn);
		// Opens the help page with the title and button text read from string resources; the third
		// argument is null.
		Intent intent = IntroduceFunctionActivity.getIntent(this, funcitonIntroTitle, funcitonIntroBtn, null,
				"http://help.example/static/mogi/fangke-zuji.html");
		startActivity(intent);
	}
}
