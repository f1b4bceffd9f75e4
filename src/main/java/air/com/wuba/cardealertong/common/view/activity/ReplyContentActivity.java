/*
 * Lets the user write or edit a reply to a leave message, limited to 70 characters, and pick with
 * a toggle whether it is public before sending it through LeaveMessageProxy. initContent fills the
 * editor and toggle from the serialized "detail" extra and records the starting text and toggle
 * state, which back() later compares to decide whether to ask before leaving. Every edit passes
 * through onTextChanged, which enforces the limit, updates the counter and, through
 * checkHeadbarRightButton, swaps the header's right button between a sending listener and a no-op
 * one. A successful reply hands the new status and reply text back to the caller one second later.
 */
package air.com.wuba.cardealertong.common.view.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.vo.LeaveMessageDetailVo;
import air.com.wuba.cardealertong.common.proxy.LeaveMessageProxy;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.utils.SharedPreferencesUtil;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.dortefen.bangbang.uicomponents.IMAlert;
import com.dortefen.bangbang.uicomponents.IMHeadBar;
import com.dortefen.bangbang.uicomponents.actionsheets.NormalActionSheet;
import com.dortefen.bangbang.uicomponents.actionsheets.OnNormalASItemClickListener;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;
import com.dortefen.bangbang.uicomponents.togglebutton.IMToggleButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 回复留言页面
 */
public class ReplyContentActivity extends BaseActivity implements IMHeadBar.IOnBackClickListener,TextWatcher{
	
	/*新的状态Key值*/
	public static final String NEW_STATUS = "new_status";
	/*新的回复Key值*/
	public static final String NEW_REPLY = "new_reply";
	/*头部引导栏*/
	private IMHeadBar mHeadbar;
	/*回复字数*/
	private TextView mReplyLength;
	/*回复内容*/
	private EditText mContent;
	/*留言详情*/
	private LeaveMessageDetailVo mDetail;
	/*标题*/
	private String mTitle;
	/*开关按钮*/
	private IMToggleButton mToggleButton;
	/*代理*/
	private LeaveMessageProxy mProxy;
	/*不再提示*/
	private boolean mNoTip;
	/*是否编辑过*/
	private boolean mIsModify = false;
	
	/*限制的字符数*/
	private final int LIMIT_CHAR_NUMBER = 70;
	/*限制字符的内容*/
	private String mContentString = "";
	/*初始状态*/
	private boolean mInitialState = false;
	/*初始字符串*/
	private String mInitialString = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reply_content);
		
		initView();
		// Proxy results come back on this handler and are dispatched to onResponse; the proxy is
		// only used from the reply button, so creating it after initView is enough.
		mProxy = new LeaveMessageProxy(getProxyCallbackHandler());
	}
	
	/**
	 * 初始化页面组件
	 */
	private void initView(){
		mHeadbar = (IMHeadBar)findViewById(R.id.reply_content_headbar);
		mHeadbar.setOnBackClickListener(this);
		// Starts gray; checkHeadbarRightButton sets the real color and listener once the text is
		// known.
		mHeadbar.setmRightBtnColor(getResources().getColor(R.color.gray_text));
		mContent = (EditText)findViewById(R.id.leave_message_content_tv);
		mToggleButton = (IMToggleButton)findViewById(R.id.leave_message_content_tb);
		mReplyLength = (TextView)findViewById(R.id.leave_message_length_tv);
		
		// Runs before the text watcher is attached, so filling in an existing reply does not go
		// through onTextChanged.
		initContent();
		
		// Called once here because onTextChanged is not yet listening for the initial text.
		checkHeadbarRightButton();
		
		mContent.addTextChangedListener(this);
		
	}
	
	/**
	 * 初始化数据
	 */
	private void initContent(){
		Intent intent = getIntent();
		mTitle = intent.getStringExtra("title");
		mHeadbar.setTitle(mTitle);
		
		// With no detail extra, the editor and toggle keep their layout defaults and the initial
		// text and state stay "" and false.
		mDetail = (LeaveMessageDetailVo)intent.getSerializableExtra("detail");
		
		if(null != mDetail){
			mContentString = mDetail.getReplyContent();
			if(null != mContentString){
				mInitialString = mDetail.getReplyContent();
				mContent.setText(mContentString);
				// A stored reply longer than 70 is shown in full and counted in red; the next
				// keystroke makes onTextChanged cut it back to its first 70 characters.
				mReplyLength.setText(mContentString.length() + "");
				if(mContentString.length() >= LIMIT_CHAR_NUMBER)
					mReplyLength.setTextColor(getResources().getColor(R.color.red_text));
			}
			
			if(null != mContentString)
				mContent.setSelection(mContentString.length());
			
			// Status 1 turns the toggle on and 0 turns it off; any other value leaves the layout
			// default, which mInitialState then captures.
			if(mDetail.getStatus() == 1){
				mToggleButton.initToggleState(true);
			}else if(mDetail.getStatus() == 0){
				mToggleButton.initToggleState(false);
			}
			
			mInitialState = mToggleButton.getToggleState();
		} 
		
	}
	
	@Override
	protected void onResponse(final ProxyEntity entity) {
		String action = entity.getAction();
		Object data = entity.getData();
		// The delayed close only happens when the success data is a String, the message shown to
		// the user.
		if ("REPLY_MESSAGE_SUCCESS".equals(action)) {
			if (null != data && data instanceof String) {
				Crouton.makeText(this, (String) data, Style.CONFIRM).show();
				getProxyCallbackHandler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						Intent intent = new Intent();
						// Read when the runnable fires, one second later, giving 1 for toggle on
						// and 0 for off.
						int newStatus = 0;
						if(mToggleButton.getToggleState())
							newStatus = 1;
						intent.putExtra(NEW_STATUS, newStatus);
						intent.putExtra(NEW_REPLY, mContent.getText().toString());
						setResult(RESULT_OK, intent);
						finish();
					}
				}, 1000);
			}
		}else if ("REPLY_MESSAGE_FAIL".equals(action)){
			Crouton.makeText(this, getString(R.string.house_net_is_bad),Style.ALERT).show();
		}
		// Cleared for every action, including ones neither branch handles.
		setOnBusy(false);
	}

	/**
	 * 头部回复按钮在有内容的状态下的点击事件
	 */
	private IMHeadBar.IOnRightBtnClickListener mResponse = new IMHeadBar.IOnRightBtnClickListener() {
		
		@Override
		public void onRightBtnClick(View v) {
			final User user = User.getInstance();
			long uid = 0;
			if(user != null)
				uid = user.getUid();
			// The flag is kept per uid, with uid 0 when there is no user; once true, the dialog
			// below is skipped and the toggle alone decides the status.
			boolean isShowTip = SharedPreferencesUtil.getInstance(ReplyContentActivity.this).getBoolean("reply_with_no_tips"+ uid, false);
			
			if(!isShowTip){
				if(mToggleButton.getToggleState()){
					// Sends user id, text, leave time, the new status and the status the message
					// had when the page opened.
					mProxy.replyMessage(mDetail.getUserId(), mContent.getText().toString(), mDetail.getLeaveTime(), 1, mDetail.getStatus());
					setOnBusy(true);
				}else{
					// Toggle off: ask first; the positive button only switches the toggle on and
					// sends nothing, so the user must tap reply again, while the negative button
					// sends with status 0.
					IMAlert alert = new IMAlert.Builder(ReplyContentActivity.this)
					 .setEditable(false)  
			         .setTitle(getResources().getString(R.string.leave_message_reply_tip))
			         .setPositiveButton(getResources().getString(R.string.leave_message_public),
			         new IMAlert.IOnClickListener() {  
			             @Override  
			             public void onClick(android.view.View view, int position) {
			            	 saveToLocal();
			            	 mToggleButton.initToggleState(true);
			             }  
			         })   
			         .setNegativeButton(getResources().getString(R.string.submit_anyway),  
			         new IMAlert.IOnClickListener() {  
			             @Override  
			             public void onClick(android.view.View alert, int position) {
			            	 saveToLocal();
			            	 mProxy.replyMessage(mDetail.getUserId(), mContent.getText().toString(), mDetail.getLeaveTime(), 0, mDetail.getStatus());
			            	 setOnBusy(true);
			             }  
			         })
			         .setShowCheckbox(true,getResources().getString(R.string.no_more_remind),// 显示选择框
									new IMAlert.Builder.IOnCheckboxStateChangedListener() {

								@Override
								public void onCheckboxStateChanged(
										CompoundButton buttonView,
										boolean isChecked) {
									// Only takes effect when one of the two buttons calls
									// saveToLocal.
									mNoTip = isChecked;
								}
							}).create();  
			          alert.show();
				}
			}else{
				int status = 0;
				if(mToggleButton.getToggleState())
					status = 1;
				mProxy.replyMessage(mDetail.getUserId(), mContent.getText().toString(), mDetail.getLeaveTime(), status, mDetail.getStatus());
				setOnBusy(true);
			}
		
		}
	};
	
	/**
	 * 头部回复按钮在无内容的状态下的点击事件
	 */
	private IMHeadBar.IOnRightBtnClickListener mNoResponse = new IMHeadBar.IOnRightBtnClickListener() {
		
		@Override
		public void onRightBtnClick(View v) {
			
		}
	};
	
	@Override
	public void onBackClick(View v) {
		back();
	}
	
	@Override
	public void onBackPressed() {
		back();
	}
	
	/**
	 * 返回按钮点击事件
	 */
	private void back(){
		// Compares trimmed text, so "ok" changed to "ok " with the same toggle state closes at
		// once; any other difference opens the confirm sheet.
		if(mInitialString.trim().equals(mContent.getText().toString().trim()) && (mInitialState == mToggleButton.getToggleState()))
			finish();
		else{
			NormalActionSheet as = new NormalActionSheet(this);
			List<String> items = new ArrayList<String>();
			items.add(getResources().getString(R.string.exit));
			as.builder().setTitle(getResources().getString(R.string.leave_message_edit_tip))
			.setItems(items)
			.setListener(new OnNormalASItemClickListener() {
				
				@Override
				public void onClick(String value) {
					// Only the exit item closes the page; dismissing the sheet keeps the edit.
					if (value.equals(getResources().getString(R.string.exit))) {
						finish();
					}
				}
			}).show();
		}
    }

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		mIsModify = true;
		if(null != s){
			String str = s.toString();
			checkHeadbarRightButton();
			// Over the limit, the text goes back to the last accepted value, cut to 70 if needed;
			// e.g. 5 characters pasted into 70 gives 75, so the previous 70 are restored. That
			// setText calls this method again with 70 characters, which refreshes the counter.
			if(str.length() > LIMIT_CHAR_NUMBER){
				if(mContentString.length() > LIMIT_CHAR_NUMBER)
					mContentString = mContentString.substring(0, LIMIT_CHAR_NUMBER);
				mContent.setText(mContentString);
				mContent.setSelection(mContentString.length());
			}else if(str.length() == LIMIT_CHAR_NUMBER){
				// Exactly at the limit the counter turns red and shows 70.
				mContentString = mContent.getText().toString();
				mReplyLength.setTextColor(getResources().getColor(R.color.red_text));
				mReplyLength.setText(LIMIT_CHAR_NUMBER + "");
			}else{
				mContentString = mContent.getText().toString();
				mReplyLength.setTextColor(getResources().getColor(R.color.normal_text));
				mReplyLength.setText(mContentString.length() + "");
			}
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}

	/**
	 * 检测头部按钮的点击事件
	 */
	private void checkHeadbarRightButton(){
		// Whitespace-only text counts as empty, so the button turns gray and its listener does
		// nothing.
		if("".equals(mContent.getText().toString().trim())){
			mHeadbar.setmRightBtnColor(getResources().getColor(R.color.gray_text));
			mHeadbar.setOnRightBtnClickListener(mNoResponse);
		}else{
			mHeadbar.setmRightBtnColor(getResources().getColor(R.color.yellow_text));
			mHeadbar.setOnRightBtnClickListener(mResponse);
		}
	}
	
	/**
	 * 提交内容到本地
	 */
	private void saveToLocal(){
		// Writes only when the checkbox was ticked, and always writes true; leaving it unticked
		// never clears an earlier flag.
		if(mNoTip){
			User user = User.getInstance();
			if(user != null)
				SharedPreferencesUtil.getInstance(this).setBoolean("reply_with_no_tips" + user.getUid(), mNoTip);
		}
	}
	
	@Override
	protected void onDestroy() {
		// Released before the base teardown.
		if(null != mProxy)
			mProxy.destroy();
		super.onDestroy();
	}
}
