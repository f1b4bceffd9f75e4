/*
 * Runs the purchase flow for a priority push package. It queries the package for the user's
 * default city, then shows a confirm dialog with its count and price. On confirm it either posts
 * the purchase or, when the balance is short, offers a recharge. The query response fills nums,
 * totalMoney and balance, which the confirm button reads later, so a successful showConfirmDialog
 * must come before any buy. Success is reported through BuyYXBcallback, which setCb supplies.
 */
package car.wuba.saas.olpost.action;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.olpost.R;
import car.wuba.saas.olpost.bean.PriorityPackageResultBean;
import car.wuba.saas.olpost.bean.StringBean;
import car.wuba.saas.olpost.common.ConfigUrl;
import car.wuba.saas.olpost.router.RouterJumpHelper;

import com.dortefen.android.library.network.http.CarHttpClient;
import com.dortefen.android.library.network.http.callback.JsonCallback;
import com.dortefen.bangbang.uicomponents.IMAlert;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class CSTBuyYouXianTuiSongAction {

	/**
	 * Receives updateUI(0) when the success dialog is closed. It must be set before then, as it is
	 * called without a null check.
	 */
	private BuyYXBcallback cb;
	private String nums;
	private String totalMoney;
	/**
	 * Account balance from the last query, 0 until a query succeeds.
	 */
	private double balance = 0;
	/**
	 * get() returns null once the Context is collected, and the query's error callback and dialog
	 * path return early in that case.
	 */
	private WeakReference<Context> mcontext;
	/**
	 * Sent unchanged as productId in the purchase request.
	 */
	private String mProductId;
	/**
	 * Sent unchanged as cateId in the purchase request.
	 */
	private String mCateId;
	
	public CSTBuyYouXianTuiSongAction (Context context,String productId,String cateId){
		mcontext = new WeakReference<Context>(context);
		this.mProductId = productId;
		this.mCateId = cateId;
	}
	
	public void setCb(BuyYXBcallback cb) {
		this.cb = cb;
	}

	/**
	 * GETs the package info for the user's default city. On respCode 0 it stores count, total and
	 * balance and opens the confirm dialog; otherwise it shows the server's error message.
	 */
	public void showConfirmDialog() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("cityId", String.valueOf(User.getInstance().getCityDefaultID()));
		CarHttpClient.getInstance().get(ConfigUrl.CAR_BUY_PRIORITY_PACKAGE_QUERY_URL, params,
				new JsonCallback<PriorityPackageResultBean>() {

					@Override
					public void onError(int id, Exception e) {
						if (mcontext.get() == null) {
							return;
						}
						// The Context is cast to Activity, so callers must pass an Activity, not
						// an application Context.
						Crouton.makeText((Activity)mcontext.get(), R.string.post_common_net_error_text, Style.ALERT).show();
					}

					@Override
					public void onResponse(PriorityPackageResultBean response) {
						if (response.getRespCode() == 0) {
							nums = response.getRespData().getNums();
							totalMoney = response.getRespData().getTotal();
							// Balance arrives as a string and is parsed to a double, so a
							// non-numeric value throws NumberFormatException here.
							balance = Double.valueOf(response.getRespData().getBalance());
							Context context = mcontext.get();
							if (context == null) {
								return;
							}
							// Passes nums and then totalMoney, in that order, as format arguments
							// to the resource string.
							String message = String.format(context.getString(
									R.string.post_youxiangoumai_dialog_msg), nums, totalMoney);
							realShowDialog(context, message);
						} else {
							Crouton.makeText((Activity)mcontext.get(), response.getErrMsg(), Style.ALERT).show();
						}
					}
		});
	}

	/**
	 * Builds the confirm alert with the query message as its title. Cancel only closes it.
	 */
	private void realShowDialog(Context context, String title) {
		final IMAlert.Builder builder = new IMAlert.Builder(context);
		builder.setEditable(false);
		builder.setTitleStyle(R.style.custom_alert_title_style);
		builder.setAlertTheme(R.style.custom_white_alert_style);
		builder.setButtonStyle(R.drawable.alert_white_button_background);
		builder.setTitle(title);
		builder.setPositiveButton("确定", new IMAlert.IOnClickListener() {

			@Override
			public void onClick(View v, int which) {
				// With balance 50 and total "30", 50 - 30 = 20 >= 0, so the purchase is posted.
				// With total "80" the difference is -30 and the recharge prompt shows instead.
				// Equal amounts count as enough, and an empty total does nothing.
				if (!TextUtils.isEmpty(totalMoney)) {
					double moneyInt = Double.valueOf(totalMoney);
					if (balance - moneyInt >= 0) {
						submitBuy();
					} else {
						// 弹出充值框
						showRechargeDialog();
					}
				}
			}
		});
		builder.setNegativeButton("取消", new IMAlert.IOnClickListener() {

			@Override
			public void onClick(View v, int which) {

			}
		});
		IMAlert dialog = builder.create();
		dialog.show();
	}

	/**
	 * POSTs the purchase with city, user, product and category ids. respCode 0 opens the success
	 * dialog, and any other code shows the server's message.
	 */
	private void submitBuy() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("cityId", String.valueOf(User.getInstance().getCityDefaultID()));
		params.put("userId", String.valueOf(User.getInstance().getUid()));
		params.put("productId", mProductId);
		params.put("cateId", mCateId);
		CarHttpClient.getInstance().post(ConfigUrl.CAR_BUY_PRIORITY_PACKAGE_URL, params,
				new JsonCallback<StringBean>() {

					@Override
					public void onError(int id, Exception e) {
						Crouton.makeText((Activity)mcontext.get(), R.string.post_common_net_error_text, Style.ALERT).show();
					}

					@Override
					public void onResponse(StringBean response) {
						if (response.getRespCode() == 0 ) {
							showBuySuccessDialog();
						} else {
							Crouton.makeText((Activity)mcontext.get(), response.getErrMsg(), Style.ALERT).show();
						}
					}
		});
	}

	/**
	 * Shown when the balance is below the total. Its positive button opens the web recharge page
	 * and does not retry the purchase afterwards.
	 */
	private void showRechargeDialog() {
		final IMAlert.Builder builder = new IMAlert.Builder(mcontext.get());
		builder.setEditable(false);
		builder.setTitleStyle(R.style.custom_alert_title_style);
		builder.setAlertTheme(R.style.custom_white_alert_style);
		builder.setButtonStyle(R.drawable.alert_white_button_background);
		builder.setTitle(R.string.post_lack_balance_prompt);
		builder.setPositiveButton(R.string.post_publish_dialog_recharge,
				new IMAlert.IOnClickListener() {
					@Override
					public void onClick(View v, int which) {
						RouterJumpHelper.startWebRechargeActivity();
					}
				});
		builder.setNegativeButton("取消", new IMAlert.IOnClickListener() {

			@Override
			public void onClick(View v, int which) {

			}
		});
		IMAlert dialog = builder.create();
		dialog.show();
	}

	/**
	 * Single-button success alert whose button calls updateUI(0) on the registered callback.
	 */
	private void showBuySuccessDialog() {
		final IMAlert.Builder builder = new IMAlert.Builder(mcontext.get());
		builder.setEditable(false);
		builder.setTitleStyle(R.style.custom_alert_title_style);
		builder.setAlertTheme(R.style.custom_white_alert_style);
		builder.setButtonStyle(R.drawable.alert_white_button_background);
		builder.setTitle(R.string.post_buy_success);
		builder.setNegativeButton("确定", new IMAlert.IOnClickListener() {

			@Override
			public void onClick(View v, int which) {
				cb.updateUI(0);
			}
		});
		IMAlert dialog = builder.create();
		dialog.show();
	}

	/**
	 * Notified after a successful purchase. The only value this class passes is 0.
	 */
	public interface BuyYXBcallback {
		public void updateUI(int resId);
	}
}
