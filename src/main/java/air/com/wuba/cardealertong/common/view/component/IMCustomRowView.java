/*
 * Lays out one horizontal row from a layout holding an icon and a text label. A descriptor stored
 * by initializeData is applied only when notifyDataChanged runs, which sets the icon, the text and
 * the row's view id together. Without a descriptor, that call does nothing.
 */
package air.com.wuba.cardealertong.common.view.component;

import air.com.wuba.cardealertong.R;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dortefen.bangbang.uicomponents.IMImageView;
import com.dortefen.bangbang.uicomponents.IMTextView;

public class IMCustomRowView extends LinearLayout {

	private IMImageView postInfo_iv_operate;
	private IMTextView postInfo_tv_operate;

	private Context mCtx;

	private IMCustomeRowViewDescriptor mDescipor;

	public IMCustomRowView(Context context) {
		super(context);
		initializeView(context);
	}

	public IMCustomRowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initializeView(context);
	}

	@SuppressLint("NewApi")
	public IMCustomRowView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initializeView(context);
	}

	private void initializeView(Context context) {
		mCtx = context;
		this.setOrientation(LinearLayout.HORIZONTAL);
		LayoutInflater.from(mCtx).inflate(R.layout.post_info_operate_item, this);
		postInfo_iv_operate = (IMImageView) findViewById(R.id.postInfo_iv_operate);
		postInfo_tv_operate = (IMTextView) findViewById(R.id.postInfo_tv_operate);
	}

	public void initializeData(IMCustomeRowViewDescriptor mDescriptor) {
		// Only stores the descriptor; call notifyDataChanged to show it.
		this.mDescipor = mDescriptor;
	}

	public void notifyDataChanged() {
		if (mDescipor != null) {
			setDrawableAndText(mDescipor.getDrawableId(), mDescipor.getText());
			// The descriptor id becomes the view id, so rows can be found or told apart by id.
			setmId(mDescipor.getId());
		}
	}

	public void setDrawableAndText(int drawableId, String text) {
		postInfo_iv_operate.setImageResource(drawableId);
		postInfo_tv_operate.setText(text);
	}

	public void setmId(int id) {
		this.setId(id);
	}

	public void setmTag(Object tag) {
		this.setTag(tag);
	}

}
