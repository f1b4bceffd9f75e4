/*
 * Lets the user view and edit a list of quick-reply messages loaded from FastMsgProxy. The page
 * switches between a view mode and an edit mode through updateStatus, which relabels the head bar,
 * toggles adapter editing and then runs checkData on the shared listData. In edit mode checkData
 * keeps one blank trailing entry for adding a reply while fewer than four exist, and in view mode
 * it drops a trailing entry whose type is empty. Swipe-deletes go straight to the proxy, edits are
 * stored only when a save passes saveFastMessage, and every finish clears the IM user session.
 */
package air.com.wuba.cardealertong.common.view.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.model.IMUserDaoMgr;
import air.com.wuba.cardealertong.common.model.orm.ChatFastReply;
import air.com.wuba.cardealertong.common.proxy.FastMsgProxy;
import air.com.wuba.cardealertong.common.utils.StringUtils;
import air.com.wuba.cardealertong.common.view.adapter.FastMsgAdapter;

import android.os.Bundle;
import android.view.View;

import com.dortefen.bangbang.uicomponents.IMHeadBar;
import com.dortefen.bangbang.uicomponents.customtoast.IMCustomToast;
import com.dortefen.bangbang.uicomponents.swipe.SwipeMenu;
import com.dortefen.bangbang.uicomponents.swipe.SwipeMenuCreator;
import com.dortefen.bangbang.uicomponents.swipe.SwipeMenuItem;
import com.dortefen.bangbang.uicomponents.swipe.SwipeMenuListView;

import java.util.Iterator;
import java.util.List;

/**
 * 快捷回复设置页面
 */
public class FastMsgActivity extends BaseActivity implements FastMsgAdapter.FastMsgListener {
	private final int NORMAL_MODEL = 1;
	private final int EDIT_MODEL = 2;

	private IMHeadBar headbar; // 头部布局
	private SwipeMenuListView listView; // 快捷回复列表
	private FastMsgAdapter adapter; // 适配器
	
	private List<ChatFastReply> listData;
	/**
	 * Starts at 0, which matches neither mode, until onCreate calls updateStatus.
	 */
	private int currentModel = 0;
	
	/**
	 * Read from the "autoSave" extra; when true, a successful save closes the page instead of
	 * returning to view mode.
	 */
	private boolean autoSave = false;
	private FastMsgProxy proxy;

	public FastMsgActivity() {
		// The proxy is made at construction so it exists before onCreate reads the list from it.
		proxy = new FastMsgProxy(getProxyCallbackHandler(), FastMsgActivity.this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.setting_fast_msg_list);

		listData = proxy.getFastMsgList();
		adapter = new FastMsgAdapter(FastMsgActivity.this, listData, FastMsgActivity.this);

		headbar = (IMHeadBar) findViewById(R.id.fast_msg_headbar);
		headbar.setOnBackClickListener(new IMHeadBar.IOnBackClickListener() {
			@Override
			public void onBackClick(View v) {
				finish();
			}
		});
		headbar.setOnRightBtnClickListener(new IMHeadBar.IOnRightBtnClickListener() {
			@Override
			public void onRightBtnClick(View v) {
				// In edit mode the right button saves first; a failed check keeps the user in edit
				// mode, where the toast from saveFastMessage explains why.
				if (currentModel == NORMAL_MODEL) {
					updateStatus(EDIT_MODEL);
				} else {
					if(autoSave) {
						if(saveFastMessage()){
							finish();
						}
					} else {
						if (saveFastMessage()) {
							updateStatus(NORMAL_MODEL);
						}
					}
				}
			}
		});

		listView = (SwipeMenuListView) findViewById(R.id.fast_mag_list);
		listView.setMenuCreator(new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem delteItem = new SwipeMenuItem(FastMsgActivity.this);
				delteItem.setBackground(getResources().getDrawable(R.color.ui_delete_menu_bg_color));
				delteItem.setWidth((int) getResources().getDimension(R.dimen.ui_delete_menu_width_dimen));
				delteItem.setIcon(R.drawable.swipe_menu_delete);
				menu.addMenuItem(delteItem);
			}
		});
		listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				// The entry is removed from listData by position and deleted through the proxy at
				// once; checkData may then append a new blank entry in edit mode.
				ChatFastReply fastReply = listData.remove(position);
				proxy.delFastMsg(fastReply);
				checkData(listData, true);
				return false;
			}
		});
		listView.setAdapter(adapter);

		// updateStatus touches headbar and adapter, so it must run only after both are set above.
		if (getIntent().getBooleanExtra("editMode", false)) {
			updateStatus(EDIT_MODEL);
		} else {
			updateStatus(NORMAL_MODEL);
		}
		autoSave = getIntent().getBooleanExtra("autoSave", false);
	}
	
	@Override
	public void finish() {
		super.finish();
		// Runs after super.finish on every close, including the back button and save-and-finish.
		IMUserDaoMgr.getInstance().clearSession();
	}

	@Override
	public void onDeleteIconClick(int position) {
		listView.smoothOpenMenu(position);
	}

	@Override
	public void onClickAddItem(int position) {
		if (position >= 0 && position <= (listData.size() - 1)) {
			ChatFastReply reply = listData.get(position);
			// A non-null id and a non-empty type turn the blank entry into a real one: edit mode
			// will then append another blank entry, and view mode will no longer strip it.
			reply.setId(100L);
			reply.setType("new");
			checkData(listData, true);
		}
	}

	/**
	 * listView的数据处理;处理完毕后决定是否刷新适配器.
	 * 
	 * @param data
	 * @param isNotifyDataSetChanged
	 *            true:刷新适配器
	 */
	private void checkData(List<ChatFastReply> data, boolean isNotifyDataSetChanged) {
		checkData(data);
		if (isNotifyDataSetChanged) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * listView的数据处理
	 * 
	 * @param data
	 */
	private void checkData(List<ChatFastReply> data) {
		// 根据当前模式进行列表处理
		switch (currentModel) {
		case NORMAL_MODEL: {
			if (data.size() > 0) {
				ChatFastReply lastReply = data.get(data.size() - 1);
				// Only the last entry is checked, so in view mode at most one entry, the blank
				// placeholder, is removed per call.
				if (StringUtils.isNullOrEmpty(lastReply.getType())) {
					data.remove(data.size() - 1);
				}
			}
		}
			break;
		case EDIT_MODEL: {
			// Example: with 3 entries whose last has an id, a 4th blank entry is added; with 4
			// entries nothing is added, so the list never grows past four here.
			if (data.size() == 0) {
				data.add(new ChatFastReply());
			} else if (data.size() < 4) {
				ChatFastReply lastReply = data.get(data.size() - 1);
				if (lastReply.getId() != null) {
					data.add(new ChatFastReply());
				}
			}
		}
			break;
		default:
			break;
		}
	}

	/**
	 * 根据参数确定当前界面更新到哪种模式(预览/编辑)
	 * 
	 * @param who
	 *            1.预览模式;2.编辑模式
	 */
	private void updateStatus(int who) {
		// 界面刷新处理
		currentModel = who;
		switch (who) {
		case NORMAL_MODEL: // 预览/浏览
			adapter.setEditable(false);
			headbar.showBackButtonIcon(true);
			headbar.setBackButtonText("返回");
			headbar.setRightButtonText("编辑");
			break;
		case EDIT_MODEL: // 编辑
			adapter.setEditable(true);
			headbar.showBackButtonIcon(false);
			headbar.setBackButtonText("取消");
			headbar.setRightButtonText("完成");
			break;
		default:
			break;
		}
		
		// 列表状态处理
		checkData(listData, true);
	}

	/**
	 * 对快捷消息进行保存;若数据检测不通过则返回false.
	 * @return true:保存成功;false:保存失败
	 */
	private boolean saveFastMessage() {
		boolean result = true;
		
		// Entries with a null id are the blank placeholder and are skipped; any entry with an id
		// and empty content fails the whole save.
		List<ChatFastReply> tempReplys = listData;
		if(tempReplys != null) {
			for (ChatFastReply reply : tempReplys) {
				if(reply.getId() != null) {
					if(StringUtils.isNullOrEmpty(reply.getContent())){
						result = false;
						break;
					}
				}
			}
		} else {
			return false;
		}
		
		if (result) {
			proxy.saveAllFastMessage(listData);
		} else {
			IMCustomToast.makeText(FastMsgActivity.this, "快捷消息不能为空, 请重新编辑", 2).show();
		}
		return result;
	}
}
