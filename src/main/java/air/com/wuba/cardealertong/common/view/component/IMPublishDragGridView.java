/*
 * A photo strip for a publish form, made of two parts. One is a fixed take-picture button that
 * opens a two-choice action sheet. The other is a drag-reorderable grid filled by setData. The
 * sheet's choice comes back through onOtherButtonClick and is forwarded to ISelectPictureListener.
 * Call setFragmentManager and setListener before the button is tapped: the sheet is built from
 * that fragment manager and is shown only when a listener exists.
 */
package air.com.wuba.cardealertong.common.view.component;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.fragment.CarPublishActionSheet;
import air.com.wuba.cardealertong.common.view.adapter.PublishDragGridViewAdapter;

import android.app.Activity;
import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dortefen.bangbang.uicomponents.DragGridView.DragGridView;
import com.dortefen.bangbang.uicomponents.IMImageView;
import com.dortefen.bangbang.uicomponents.other.IActionSheetListener;

import java.util.List;

public class IMPublishDragGridView extends RelativeLayout implements
		IActionSheetListener {

	private LinearLayout tackPictureBtn;
	private List<String> mData;
	private String[] mActionSheetTitle = new String[] { "拍照", "从相册选择" };
	private ISelectPictureListener mListener;
	private PublishDragGridViewAdapter adapter;
	private FragmentManager mFragmentManager;
	private int maxItemNum = 4;
	private int padding;

	public IMPublishDragGridView(Context context) {
		this(context, null);
	}

	public IMPublishDragGridView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public IMPublishDragGridView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		setLayoutParams(lp);

		// The context is cast to Activity to read the screen width, so this view can only be built
		// with an Activity context.
		DisplayMetrics displayMetrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(
				displayMetrics);
		padding = dip2px(8);
		// The height fits one row of four thumbnails plus top and bottom padding, with a floor of
		// 108dp. Example: 1080px wide at density 3 gives padding 24, content 1032, item 258 and
		// height 306, which is raised to the 324 minimum.
		int contentWidth = displayMetrics.widthPixels - padding * 2;
		int pictureItemSize = contentWidth / 4;
		int viewHeight = pictureItemSize + padding * 2;
		int minHeight = dip2px(108);
		if (viewHeight < minHeight) {
			viewHeight = minHeight;
		}
		this.setMinimumHeight(viewHeight);
		LayoutInflater.from(context).inflate(
				R.layout.im_publish_drag_grid_view_layout, this);

		tackPictureBtn = (LinearLayout) findViewById(R.id.tack_picture);
		tackPictureBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mListener != null) {
					CarPublishActionSheet.createBuilder(getContext(), mFragmentManager)
							.setCancelButtonTitle("取消")
							.setOtherButtonTitles(mActionSheetTitle)
							.setCancelableOnTouchOutside(true)
							.setListener(IMPublishDragGridView.this).show();
				}
			}
		});

		DragGridView dragGridView = (DragGridView) findViewById(R.id.publish_drag_grid_view);
		adapter = new PublishDragGridViewAdapter(context);
		dragGridView.setAdapter(adapter);

	}

	private int dip2px(float dpValue) {
		final float scale = getContext().getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel; 8dp at density 2.75 gives
		// 22.5, which becomes 22.
		return (int) (dpValue * scale + 0.5f);
	}

	public void setFragmentManager(FragmentManager fragmentManager){
		mFragmentManager = fragmentManager;
	}
	public void setListener(ISelectPictureListener listener) {
		mListener = listener;
	}

	/**
	 * Only later setData calls use this limit; the data already shown is not trimmed again.
	 */
	public void setMaxItemNum(int maxItemNum) {
		this.maxItemNum = maxItemNum;
	}

	public void setData(List<String> data) {
		// Trims the caller's own list in place, from the end down to maxItemNum entries, so the
		// list passed in is shortened. Six items with the default limit of 4 lose indices 5 and
		// then 4.
		if (data.size() > maxItemNum) {
			int n = data.size() - 1;
			while (n >= maxItemNum) {
				data.remove(n);
				n--;
			}
		}
		adapter.setData(data);
		adapter.notifyDataSetChanged();
		this.mData = data;
	}

	@Override
	public void onDismiss(Fragment fragment, boolean cancelled) {
	}

	@Override
	public void onOtherButtonClick(Fragment fragment, int index) {
		// The choice is made by comparing the tapped title, so the first entry triggers the camera
		// callback and any other index means picking from the album.
		if (mActionSheetTitle[index].equals("拍照")) {
			mListener.onClickTackPicture();
		} else {
			mListener.onSelectPicture();
		}
	}

	public interface ISelectPictureListener {
		public void onClickTackPicture();

		public void onSelectPicture();

		public void onClickPicture(List<String> data,
				IMImageView clickedImageView);

	}

}
