/*
 * Shows a dialog of tappable text rows built from a list of strings, plus a cancel row and an
 * optional title. builder() must run first, since it inflates the layout and finds the scroll
 * area, row container, title and cancel views that setTitle and show use. setItems only stores the
 * list. show clears the container and creates one row per string. Tapping a row hands that string
 * to the listener and dismisses the dialog.
 */
package com.dortefen.bangbang.uicomponents.actionsheets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortefen.bangbang.uicomponents.IMLinearLayout;
import com.dortefen.bangbang.uicomponents.IMScrollView;
import com.dortefen.bangbang.uicomponents.IMTextView;
import com.dortefen.bangbang.uicomponents.R;

import java.util.List;

public class NormalActionSheet extends BaseActionSheet {

	private IMScrollView scrollView;
	private IMLinearLayout linearLayout;
	private List<String> mValues;
	private OnNormalASItemClickListener listener;
	private IMTextView titleView; 			 	// 标题
	private IMTextView cancelView;             	// 取消按钮

	private boolean showTitle = false;

	public NormalActionSheet(Context context) {
		super(context);
	}

	public OnNormalASItemClickListener getListener() {
		return listener;
	}

	public NormalActionSheet setListener(
			OnNormalASItemClickListener listener) {
		this.listener = listener;
		return this;
	}

	@SuppressLint("InflateParams")
	@Override
	public NormalActionSheet builder() {
		// 获取Dialog布局
		View view = LayoutInflater.from(mContext).inflate(R.layout.normal_actionsheet, null);

		// 设置Dialog最小宽度为屏幕宽度
		view.setMinimumWidth(mDisplay.getWidth());

		// 获取自定义Dialog布局中的控件
		scrollView = (IMScrollView) view.findViewById(R.id.normal_as_scrollview);
		linearLayout = (IMLinearLayout) view.findViewById(R.id.normal_as_linearlayout);

		titleView = (IMTextView) view.findViewById(R.id.normal_as_title);

		cancelView = (IMTextView) view.findViewById(R.id.normal_as_cancel);
		cancelView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d("mtag", "cancel click");
				mDialog.dismiss();
			}
		});

		// 定义Dialog布局和参数
		mDialog.setContentView(view);
		return this;
	}

	public NormalActionSheet setItems(List<String> items) {
		// The list is read when show runs and again when a row is tapped.
		this.mValues = items;
		return this;
	}

	public NormalActionSheet setTitle(String title){
		this.showTitle = true;
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(title);
		return this;
	}

	@SuppressWarnings("deprecation")
	private void setSheetItems() {
		// With no items, no rows are added and the sheet shows only the title and cancel views.
		if (mValues == null || mValues.size() <= 0) {
			return;
		}

		int size = mValues.size();

		// Seven or more rows cap the scroll area at half the display height, so longer lists
		// scroll inside it.
		if (size >= 7) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
			params.height = mDisplay.getHeight()/2;
			scrollView.setLayoutParams(params);
		}

		// 循环添加条目
		for (int i = 1; i <= size; i++) {
			// A final copy of the row number for the click listener to capture.
			final int index = i;
			TextView textView = new TextView(mContext);
			textView.setText(mValues.get(i - 1));
			textView.setGravity(Gravity.CENTER);
			if (i == size) {
				textView.setBackgroundResource(R.drawable.normal_as_bottom_item_background);
			}else{
				textView.setBackgroundResource(R.drawable.normal_as_item_background);
			}

			ColorStateList colorStateList = mContext.getResources().getColorStateList(R.color.normal_as_item_txt_color);
			textView.setTextColor(colorStateList);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimension(R.dimen.ui_listview_item_textSize));

			// 45 dp in pixels, rounded to nearest: density 1.5 gives 67.5 + 0.5, cast to 68.
			int height = (int) (mContext.getResources().getDisplayMetrics().density * 45 + 0.5f);

			LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
			textView.setLayoutParams(layoutparams);
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener is optional, and the dialog is dismissed either way.
					if (null != listener){
						listener.onClick(mValues.get(index -1));
					}
					mDialog.dismiss();
				}
			});
			linearLayout.addView(textView);
		}
	}

	@Override
	public void show() {
		// Rows are rebuilt on every show, so earlier rows are cleared first.
		linearLayout.removeAllViews();
		setSheetItems();
		super.show();
	}
	
}
