/*
 * Shows a list of items in a dialog built on the base sheet, with a cancel row and an optional
 * title. builder() must be called first, because it inflates the layout, finds the list, title and
 * cancel views, and sets the dialog content that setTitle and show rely on. Rows come from a
 * caller-supplied BaseListActionSheetAdapter, which is handed the data list.
 */
package com.dortefen.bangbang.uicomponents.actionsheets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.dortefen.bangbang.uicomponents.IMListView;
import com.dortefen.bangbang.uicomponents.IMTextView;
import com.dortefen.bangbang.uicomponents.R;

import java.util.List;

public class ListActionSheet<T> extends BaseActionSheet {

	private IMListView mListview;
	private BaseListActionSheetAdapter adapter;
	private List<T> mDataArray;
	private AdapterView.OnItemClickListener mListener;
	private IMTextView titleView; 			 // 标题
	private IMTextView cancelView;             // 取消按钮

	private boolean showTitle = false;

	public ListActionSheet(Context context) {
		super(context);
	}

	@SuppressLint("InflateParams")
	@Override
	public ListActionSheet builder() {
		// 获取Dialog布局
		View view = LayoutInflater.from(mContext).inflate(R.layout.list_actionsheet, null);

		// 设置Dialog最小宽度为屏幕宽度
		view.setMinimumWidth(mDisplay.getWidth());

		// 获取自定义Dialog布局中的控件
		mListview = (IMListView) view.findViewById(R.id.list_as_listlview);
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Log.d("mTag", "position:" + position);
				if (null != mDataArray) {
					if (null != mListener) {
						mListener.onItemClick(parent, view, position, id);
					}
				}
				// Every tap dismisses the dialog, whether or not it was forwarded.
				mDialog.dismiss();
			}
		});

		titleView = (IMTextView) view.findViewById(R.id.list_as_title);

		cancelView = (IMTextView) view.findViewById(R.id.list_as_cancel);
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

	public ListActionSheet setAdapter(BaseListActionSheetAdapter adapter) {
		this.adapter = adapter;
		// Before builder() runs, the adapter is only stored and is not attached to the list.
		if (null != mListview) {
			mListview.setAdapter(adapter);
		}
		return this;
	}

	public ListActionSheet setData(List<T> dataArray){
		// Data given before setAdapter is dropped, since it is kept and passed on only when an
		// adapter exists.
		if (null != adapter) {
			this.mDataArray = dataArray;
				adapter.setDataArray(dataArray);
		}
		return this;
	}
	
	@Override
	public void show() {
		// More than seven items caps the list at half the display height; eight items on a 1920 px
		// display give 960 px.
		if (null != mDataArray && mDataArray.size() > 7) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mListview.getLayoutParams();
			params.height = mDisplay.getHeight()/2;
			mListview.setLayoutParams(params);
		}
		super.show();
	}
	
	public ListActionSheet setTitle(String title){
		this.showTitle = true;
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(title);
		return this;
	}

}
