/*
 * Shows a bottom action sheet as the whole content of an activity. onCreate sets the shared layout
 * and resolves the title. It then builds one of four sheet kinds from getActionSheetType(), lets
 * the subclass fill it through onCreateActionSheet, and only then shows it. Every sheet gets
 * mOnDismissListener, so dismissing the sheet finishes the activity. Later lifecycle events reach
 * the subclass hooks only when a sheet was actually built.
 */
package air.com.wuba.cardealertong.common.view.activity;

import air.com.wuba.cardealertong.R;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.dortefen.bangbang.uicomponents.actionsheets.ActionSheetType;
import com.dortefen.bangbang.uicomponents.actionsheets.ViewActionSheet;
import com.dortefen.bangbang.uicomponents.actionsheets.doublelist.DoubleListActionSheet;
import com.dortefen.bangbang.uicomponents.actionsheets.multiplechoice.MultipleChoiceActionSheet;
import com.dortefen.bangbang.uicomponents.actionsheets.singlelist.SingleListActionSheet;

/**
 * 底部弹出对话框的Activity.<br>
 * <p>1.如果需要使用自定义的ViewActionSheet，请传ActionSheetType.Custom类型，并且覆盖getContentResources()方法返回自定义View的布局ID。<br>
 * 2.继承该Activity的子类在启动时，不需要设置layout资源，而应当返回对应的ActionSheetType，基类自动调用setContentView()方法进行处理。
 */
public abstract class BaseActionSheetActivity extends BaseActivity {
	/**
	 * Intent extra key read in onCreate; when the extra is absent (null) the title comes from
	 * getDefaultTitleName(), while an empty string is used as given.
	 */
	public static final String TITLE_NAME = "title_name";
	private ViewActionSheet mActionSheet;

	protected View mContentView;
	/**
	 * Attached to every builder below, so any dismissal of the sheet, including a touch outside
	 * it, ends this activity.
	 */
	protected DialogInterface.OnDismissListener mOnDismissListener = new DialogInterface.OnDismissListener() {

		@Override
		public void onDismiss(DialogInterface dialog) {
			BaseActionSheetActivity.this.finish();
		}
	};

	private String mTitleName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// This runs after BaseActivity.onCreate has already called getLayoutId() and init(). The
		// host layout is set here, so subclasses supply a sheet type instead of a layout.
		setContentView(R.layout.common_actionsheet_activity);

		String title = getIntent().getStringExtra(TITLE_NAME);
		mTitleName = title == null ? getDefaultTitleName() : title;

		// The sheet must exist before the subclass fills it, and it is shown only after
		// onCreateActionSheet returns.
		initActionSheet();
		if (mActionSheet != null) {
			onCreateActionSheet(mActionSheet);
			mActionSheet.show();
		}
	}

	/**
	 * A type matched by none of the branches leaves mActionSheet null, so nothing is shown and
	 * every lifecycle hook below is skipped.
	 */
	private void initActionSheet() {
		ActionSheetType actionSheetType = getActionSheetType();
		if (actionSheetType == ActionSheetType.Custom) {
			createCustom();
		} else if (actionSheetType == ActionSheetType.TwoList) {
			createTowList();
		} else if (actionSheetType == ActionSheetType.SingleList) {
			createSingleList();
		} else if (actionSheetType == ActionSheetType.MultipleChoice) {
			createMultipleChoice();
		}
	}

	/**
	 * 使用自定义View的ViewActionSheet模式
	 */
	@SuppressWarnings("rawtypes")
	private void createCustom() {
		// Custom is the only mode that inflates mContentView, from getContentResources(). A
		// subclass choosing Custom must override that method, since the default returns 0.
		mActionSheet = new ViewActionSheet(this,
				R.style.ActionSheetDialogWhiteStyle);
		mContentView = getLayoutInflater().inflate(getContentResources(), null);

		mActionSheet
				.builder()
				.addView(mContentView)
				.setTitle(mTitleName)
				.showCancelButton(false)
				.setOnDismissListener(mOnDismissListener)
				.setCanceledOnTouchOutside(true)
				.setDialogHeight(
						(int) getResources().getDimension(
								R.dimen.ui_action_sheet_height));
	}

	/**
	 * 双列表格模式
	 */
	@SuppressWarnings("rawtypes")
	private void createTowList() {
		// Custom and TwoList use ui_action_sheet_height, while SingleList and MultipleChoice use
		// ui_action_sheet_short_height.
		mActionSheet = new DoubleListActionSheet(this,
				R.style.ActionSheetDialogWhiteStyle);

		mActionSheet
				.builder()
				.setTitle(mTitleName)
				.addView(mContentView)
				.showCancelButton(false)
				.setOnDismissListener(mOnDismissListener)
				.setCanceledOnTouchOutside(true)
				.setDialogHeight(
						(int) getResources().getDimension(
								R.dimen.ui_action_sheet_height));
	}

	/**
	 * 单列表格模式
	 */
	@SuppressWarnings("rawtypes")
	private void createSingleList() {
		mActionSheet = new SingleListActionSheet(this,
				R.style.ActionSheetDialogWhiteStyle);

		mActionSheet
				.builder()
				.setTitle(mTitleName)
				.addView(mContentView)
				.showCancelButton(false)
				.setOnDismissListener(mOnDismissListener)
				.setCanceledOnTouchOutside(true)
				.setDialogHeight(
						(int) getResources().getDimension(
								R.dimen.ui_action_sheet_short_height));
	}

	/**
	 * 多选列表模式
	 */
	@SuppressWarnings("rawtypes")
	private void createMultipleChoice() {
		mActionSheet = new MultipleChoiceActionSheet(this,
				R.style.ActionSheetDialogWhiteStyle);

		mActionSheet
				.builder()
				.setTitle(mTitleName)
				.addView(mContentView)
				.showCancelButton(false)
				.setOnDismissListener(mOnDismissListener)
				.setCanceledOnTouchOutside(true)
				.setDialogHeight(
						(int) getResources().getDimension(
								R.dimen.ui_action_sheet_short_height));
	}

	@Override
	public void finish() {
		super.finish();
		// This runs after BaseActivity.finish(), which requested the slide-out pair, so the -1, -1
		// pair passed here is the last one requested for this exit.
		overridePendingTransition(-1, -1);
	}

	@Override
	protected void onDestroy() {
		try {
			// The sheet is dismissed before onDestroyActionSheet and super.onDestroy(). Any
			// exception from dismiss, including when no sheet was built, is only printed so
			// teardown continues.
			mActionSheet.dismiss();
		} catch (Exception e) {
			System.out.println("myDialog取消，失败！");
		}

		if (mActionSheet != null) {
			onDestroyActionSheet(mActionSheet);
		}

		super.onDestroy();
	}

	/**
	 * Like the stop, resume and pause overrides, this calls the base lifecycle first and then
	 * forwards to an empty hook only when a sheet exists.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		if (mActionSheet != null) {
			onStartActionSheet(mActionSheet);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (mActionSheet != null) {
			onStopActionSheet(mActionSheet);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mActionSheet != null) {
			onResumeActionSheet(mActionSheet);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mActionSheet != null) {
			onPauseActionSheet(mActionSheet);
		}
	}

	/**
	 * ActionSheet创建后、显示前回调，子类在此处设置ActionSheet的内容
	 * 
	 * @param mActionSheet
	 */
	@SuppressWarnings("rawtypes")
	protected abstract void onCreateActionSheet(ViewActionSheet mActionSheet);

	@SuppressWarnings("rawtypes")
	protected void onStartActionSheet(ViewActionSheet mActionSheet) {

	}

	@SuppressWarnings("rawtypes")
	protected void onStopActionSheet(ViewActionSheet mActionSheet) {

	}

	/**
	 * 请在此处做你需要的ActionSheet相关操作
	 * 
	 * @param mActionSheet
	 */
	@SuppressWarnings("rawtypes")
	protected void onDestroyActionSheet(ViewActionSheet mActionSheet) {
	}

	@SuppressWarnings("rawtypes")
	protected void onResumeActionSheet(ViewActionSheet mActionSheet) {

	}

	@SuppressWarnings("rawtypes")
	protected void onPauseActionSheet(ViewActionSheet mActionSheet) {

	}

	/**
	 * 获取ActionSheet类型
	 * 
	 * @return 枚举类型ActionSheetType
	 */
	protected abstract ActionSheetType getActionSheetType();

	/**
	 * 如果ActionSheetType是{@link ActionSheetType#Custom}类型，请为基类提供自定义View资源Id
	 * 
	 * @return 自定义View资源id
	 */
	protected int getContentResources() {
		// Only the Custom path reads this value.
		return 0;
	}

	/**
	 * 使用默认标题
	 * 
	 * @return 标题名称
	 */
	protected abstract String getDefaultTitleName();

}
