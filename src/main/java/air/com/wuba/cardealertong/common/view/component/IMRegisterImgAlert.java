/*
 * Builds a verification-code prompt dialog. The Builder collects an image bitmap and a click
 * listener. create() then inflates the layout, sets the image, wires the buttons and sizes the
 * window to wrap its content. Each button logs a trace event and forwards to
 * IRegisterClickListener. None of the handlers dismisses the dialog, so closing it is left to the
 * listener. The Builder keeps the inflated views, which lets updateAuthImg swap in a new image
 * after create().
 */
package air.com.wuba.cardealertong.common.view.component;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.model.config.CommonReportLogData;
import air.com.wuba.cardealertong.common.utils.log.Logger;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.dortefen.bangbang.uicomponents.IMButton;
import com.dortefen.bangbang.uicomponents.IMEditText;
import com.dortefen.bangbang.uicomponents.IMImageView;
import com.dortefen.bangbang.uicomponents.customtoast.IMCustomToast;

/**
 * @ClassName: IMRegisterImgAlert
 * @Description:提示框
 */
public class IMRegisterImgAlert extends Dialog {

	public IMRegisterImgAlert(Context context) {
		super(context);
	}

	public IMRegisterImgAlert(Context context, int theme) {
		super(context, theme);
	}

	protected IMRegisterImgAlert(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	/**
	 * @ClassName: Builder
	 * @Description: 对话框构造器
	 */
	public static class Builder {
		/**
		 * initializeView fills these view fields during create(); they are null before that.
		 */
		private IMButton mRegisterAlertDeleteBT;
		private IMImageView mRegisterAlertAuthImgBt;
		private IMEditText mRegisterAlertAuthET;
		private IMButton mRegisterAlertBt;
		
		
		private Context mContext;
		private int alertTheme;
		private View layout;
		// 获取验证码的bitmap
		private Bitmap mAuthBitmap;
		// 点击监听器
		private IRegisterClickListener mOnRegisterClickListener;
			
		public Builder(Context context) {
			this.mContext = context;
		}

		// 设置获取验证码的bitmap
		public Builder setAuthBitmap(Bitmap authBitmap) {
			this.mAuthBitmap = authBitmap;
			return this;
		}

		// 设置获取验证码的监听器
		public Builder setRegisterClickListener(
				IRegisterClickListener registerClickListener) {
			this.mOnRegisterClickListener = registerClickListener;
		    return this;
		}

		/**
		 * Call setAuthBitmap and setRegisterClickListener before this method, because their values
		 * are read only here; afterwards only updateAuthImg can change the image.
		 */
		public IMRegisterImgAlert create() {
			LayoutInflater mInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// 初始化样式
			alertTheme = R.style.alert_style;
			IMRegisterImgAlert dialog = new IMRegisterImgAlert(mContext,
					alertTheme);

			// 初始化控件
			initializeView(mInflater);
			// 初始化数据
			initilizeData();
			// 初始化监听
			setListener();
			
			// Width and height are set to WRAP_CONTENT after the content is attached, so the
			// window fits the inflated layout.
			dialog.setContentView(layout);			
			WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
			params.width = WindowManager.LayoutParams.WRAP_CONTENT;
			params.height = WindowManager.LayoutParams.WRAP_CONTENT;
			dialog.getWindow().setAttributes(params);

			return dialog;
		}

		// 初始化数据
		private void initilizeData() {
			if (mAuthBitmap != null) {
				mRegisterAlertAuthImgBt.setImageBitmap(mAuthBitmap);
			}
			
		}

		// 初始化监听
		private void setListener() {
			// Without a listener no click handlers are attached, and all three buttons do nothing.
			if (null != mOnRegisterClickListener) {
				// 关闭点击事件
				mRegisterAlertDeleteBT.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Logger.trace(CommonReportLogData.REGISTER_IMGCODE_CLOSE);
						mOnRegisterClickListener.onAlertDeleteClick();
					}
				});
				
				// 切换验证码图片的点击事件
				mRegisterAlertAuthImgBt.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Logger.trace(CommonReportLogData.REGISTER_IMGCODE_REFRESH);
						mOnRegisterClickListener.onAuthImgClick();
					}
				});
				
				// 确定
				mRegisterAlertBt.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Logger.trace(CommonReportLogData.REGISTER_IMGCODE_OK);
						String authcode = mRegisterAlertAuthET.getText().toString();
						// Empty input shows a prompt toast instead of calling the listener; any
						// non-empty text, even whitespace, is passed on unchanged.
						if (authcode.length() < 1) {
							IMCustomToast.makeText(mContext, "请输入验证码", 3).show();
						}else {
							mOnRegisterClickListener.onAuthAndGet(mRegisterAlertAuthET.getText().toString());
						}
					}
				});
			}
		}

		private void initializeView(LayoutInflater mInflater) {
			layout = mInflater.inflate(R.layout.register_alert, null);	
			mRegisterAlertDeleteBT = (IMButton) layout.findViewById(R.id.mRegisterAlertDeleteBT);
			mRegisterAlertAuthImgBt = (IMImageView) layout.findViewById(R.id.mRegisterAlertAuthImgBt);
			mRegisterAlertAuthET = (IMEditText) layout.findViewById(R.id.mRegisterAlertAuthET);
			mRegisterAlertBt = (IMButton) layout.findViewById(R.id.mRegisterAlertBt);
		}

		/**
		 * Use this only after create(), since the image view is assigned there; a null bitmap is
		 * ignored and the current image stays.
		 */
		public void updateAuthImg(Bitmap authBp) {
			if (null != authBp) {
				mRegisterAlertAuthImgBt.setImageBitmap(authBp);
			}
			
		}
		
	}

	/**
	 * 对话框按钮的回调接口
	 */
	public interface IRegisterClickListener {
		void onAuthImgClick();

		void onAuthAndGet(String toString);

		void onAlertDeleteClick();

	}

}
