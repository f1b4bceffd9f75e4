/*
 * Shows one system message as HTML and lets the user delete it. The message arrives as a
 * serializable intent extra under SystemMessageActivity's key. Deleting removes it from the
 * message DAO and then, on a background task, rewrites the summary text of the system conversation
 * row. That text is set from the newest remaining message, or to a placeholder when none are left.
 */
package air.com.wuba.cardealertong.common.view.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.model.IMUserDaoMgr;
import air.com.wuba.cardealertong.common.model.orm.Conversation;
import air.com.wuba.cardealertong.common.model.orm.ConversationDao;
import air.com.wuba.cardealertong.common.model.orm.SystemMsg;
import air.com.wuba.cardealertong.common.model.orm.SystemMsgDao;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.dortefen.bangbang.uicomponents.IMAlert;
import com.dortefen.bangbang.uicomponents.IMHeadBar;
import com.dortefen.bangbang.uicomponents.IMWebView;

import de.greenrobot.dao.query.QueryBuilder;

public class SystemMessageDetailActivity extends BaseActivity implements
		View.OnClickListener, IMHeadBar.IOnBackClickListener, IMHeadBar.IOnRightBtnClickListener {
	private IMHeadBar mHeadBar;
	private SystemMsg mMsgVo;
	private ConversationDao mConversationDao;
	private SystemMsgDao mSystemMsgDao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_system_message_detail);
		mConversationDao = IMUserDaoMgr.getInstance().getConversationDao();
		mSystemMsgDao = IMUserDaoMgr.getInstance().getmSystemMsgDao();
		// mMsgVo is used right away by the switch, so the launcher must always pass the extra.
		mMsgVo = (SystemMsg) getIntent().getSerializableExtra(
				SystemMessageActivity.EXTRA_SYSTEMMSG_KEY);
		mHeadBar = (IMHeadBar) findViewById(R.id.common_system_message_detail_headbar);
		mHeadBar.setRightButtonVisibility(View.VISIBLE);
		mHeadBar.setRightButtonText(R.string.delete);
		mHeadBar.setOnRightBtnClickListener(this);
		mHeadBar.setOnBackClickListener(this);
		// Type 0 gets the announcement title; every other value, listed or not, gets the system
		// title.
		switch (mMsgVo.getType()) {
		case 0:
			mHeadBar.setTitle(this
					.getString(R.string.common_system_message_type_announcement));
			break;
		case 1:
		case 2:
		case 3:
		case 4:
		default:
			mHeadBar.setTitle(this
					.getString(R.string.common_system_message_type_system));
			break;
		}

		IMWebView webView = (IMWebView) findViewById(R.id.system_message_web_view);
		// A null base URL loads the HTML with no origin, so relative links in the message do not
		// resolve against any site.
		webView.loadDataWithBaseURL(null, mMsgVo.getHtmlmsg(), "text/html",
				"utf-8", null);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onBackClick(View v) {
		finish();
	}

	@Override
	public void onRightBtnClick(View view) {
		IMAlert.Builder builder = new IMAlert.Builder(this);
		builder.setEditable(false);
		builder.setTitle(R.string.common_system_message_delete);
		builder.setTitleStyle(R.style.custom_alert_title_style);
		builder.setAlertTheme(R.style.custom_white_alert_style);
		builder.setButtonStyle(R.drawable.alert_white_button_background);
		builder.setPositiveButton(R.string.ok, new IMAlert.IOnClickListener() {

			@Override
			public void onClick(View v, int which) {
				// The delete runs on the UI thread. The conversation refresh is then started
				// asynchronously and finish() is called without waiting for it.
				if (mMsgVo != null) {
					IMUserDaoMgr.getInstance().getmSystemMsgDao()
							.delete(mMsgVo);
					refreshSystemConversation();
					finish();
				}
			}
		});
		builder.setNegativeButton(R.string.cancel, new IMAlert.IOnClickListener() {

			@Override
			public void onClick(View v, int which) {
			}
		});
		IMAlert dlg = builder.create();
		dlg.show();

	}

	/**
	 * The task reads the DAO fields, not the activity's views, so it can still run after finish().
	 */
	private void refreshSystemConversation() {
		AsyncTask<Void, Void, Void> setReadAsyncTask = new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				if (mSystemMsgDao != null) {
					String content = SystemMessageDetailActivity.this
							.getString(R.string.common_system_message_content_null);
					QueryBuilder<SystemMsg> builder1 = mSystemMsgDao
							.queryBuilder();
					// limit(1) with a descending time order gives the newest remaining message, if
					// there is one.
					builder1.limit(1).orderDesc(SystemMsgDao.Properties.Time);
					if (builder1.list().size() > 0) {
						SystemMsg msg = builder1.list().get(0);
						// The summary is the type label, a full-width colon and the title, such as
						// announcement label + "：" + title. With no messages left it stays the
						// "content null" string.
						if (msg.getType() == 0) {
							content = SystemMessageDetailActivity.this
									.getString(R.string.common_system_message_type_announcement)
									+ "："
									+ msg.getTitle();
						} else {
							content = SystemMessageDetailActivity.this
									.getString(R.string.common_system_message_type_system)
									+ "："
									+ msg.getTitle();
						}
					}
					if (mConversationDao != null) {
						QueryBuilder<Conversation> builder2 = mConversationDao
								.queryBuilder();
						// The conversation of type 3 is treated as the system conversation; only
						// the first match is updated.
						builder2.where(ConversationDao.Properties.Type.eq(3));
						if (builder2.list().size() > 0) {
							Conversation system = builder2.list().get(0);
							// The update is skipped when the text is unchanged, which avoids a
							// needless write.
							if (!content.equals(system.getContent())) {
								system.setContent(content);
								mConversationDao.update(system);
							}
						}
					}
				}
				return null;
			}
		};
		setReadAsyncTask.execute();
	}
}
