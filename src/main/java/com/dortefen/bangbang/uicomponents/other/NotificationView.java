/*
 * Renders one row of a notification list: an icon, a title, an unread-count badge and upper and
 * lower divider lines. The two-argument constructor inflates the layout and looks up the children.
 * initView then sets divider visibility from a style number and a position, and the setView
 * overloads update the title, icon and badge from an unread count. Both methods need that
 * inflation to have happened first.
 */
package com.dortefen.bangbang.uicomponents.other;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;

import com.dortefen.bangbang.uicomponents.IMImageView;
import com.dortefen.bangbang.uicomponents.IMLinearLayout;
import com.dortefen.bangbang.uicomponents.IMTextView;
import com.dortefen.bangbang.uicomponents.IMView;
import com.dortefen.bangbang.uicomponents.R;

/**
 * 通知列表视图
 *
 */
public class NotificationView extends IMLinearLayout {

	private IMView mUpLine;
	private IMView mDownLine;
	private IMImageView mImage;
	private IMTextView mNotification;
	private IMTextView mUnreadText;
	private Context mContext;
	
	public NotificationView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public NotificationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init(mContext);
	}
	public NotificationView(Context context) {
		super(context);
	}
	
	private View init(Context context){
		View notificationView = inflate(mContext, R.layout.notification_view, this);
		
		mUpLine = (IMView) notificationView.findViewById(R.id.common_notification_upline);
		mImage = (IMImageView) notificationView.findViewById(R.id.common_notification_icon);
		mDownLine = (IMView) notificationView.findViewById(R.id.common_notification_downline);
		mNotification = (IMTextView) notificationView.findViewById(R.id.common_notification_text);
		mUnreadText = (IMTextView) notificationView.findViewById(R.id.common_notification_unread_text);
		return notificationView;
	}
	
	/**
	 * @param selectedImage view的样式
	 * @param position view在列表中的位置
	 * @param textResId  view的显示文本
	 */
	public void initView(int selectedImage,int position, int textResId){
		// For styles 1 to 3, the lower line is hidden only when position equals the style number.
		// For example, style 2 at position 2 shows the upper line and hides the lower one, while
		// style 2 at position 1 shows both. Style 1 always hides the upper line, and any other
		// style value leaves both lines as they were.
		switch(selectedImage){
		case 1:
				mUpLine.setVisibility(View.INVISIBLE);
				if(position == 1){
					mDownLine.setVisibility(View.INVISIBLE);
				}else{
					mDownLine.setVisibility(View.VISIBLE);
				}
			break;
		case 2:
				mUpLine.setVisibility(View.VISIBLE);
				if(position == 2){
					mDownLine.setVisibility(View.INVISIBLE);
				}else{
					mDownLine.setVisibility(View.VISIBLE);
				}
			break;
		case 3:
				mUpLine.setVisibility(View.VISIBLE);
				if(position == 3){
					mDownLine.setVisibility(View.INVISIBLE);
				}else{
					mDownLine.setVisibility(View.VISIBLE);
				}
			break;
		}
		// textResId is a string resource id, which setText(int) resolves.
		mNotification.setText(textResId);
		
	}
	
	/**
	 * 
	 * @param title view的显示文本   
	 * @param msgCount 未读消息数
	 */
	public void setView(String title,int msgCount){
		// The title is parsed as HTML, so tags are rendered as styling and entities such as &amp;
		// are decoded.
		mNotification.setText(Html.fromHtml(title));
		if(msgCount > 0){
			mImage.setImageResource(R.drawable.ring_selected);
			mUnreadText.setVisibility(View.VISIBLE);
			// Large counts are capped for display: 150 shows "99+", while 42 shows "42".
			if(msgCount<=99){
			mUnreadText.setText(String.valueOf(msgCount));
			}else
			{
				mUnreadText.setText("99+");
			}	
		}else{
			mImage.setImageResource(R.drawable.ring_normal);
			// GONE takes the badge out of the layout entirely, but its text is still set to the
			// zero or negative count.
			mUnreadText.setVisibility(View.GONE);
			mUnreadText.setText(String.valueOf(msgCount));
		}
	}
	/**
	 * @param msgConunt 未读消息数
	 * 
	 */
	public void setView(int msgConunt){
		// Unlike the two-argument overload, this one shows the count without a cap, so 150
		// displays "150", and it leaves the title unchanged.
		if(msgConunt > 0){
			mImage.setImageResource(R.drawable.ring_selected);
			mUnreadText.setVisibility(View.VISIBLE);
			mUnreadText.setText(String.valueOf(msgConunt));
		}else{
			mImage.setImageResource(R.drawable.ring_normal);
			mUnreadText.setVisibility(View.GONE);
			mUnreadText.setText(String.valueOf(msgConunt));
		}
	}

}
