/*
 * Drives publishing a used-car listing from the publish activity: checkParameters validates the
 * form, startGetFreeCount and startGetBalance decide between free and paid posting, uploadCarPic
 * and uploadZJXXImg push images one file at a time, and continuePublish posts the fields built by
 * getParams and setParams. The normal order is prepareToPublish, onSure, the free-count request,
 * then either continuePublish directly or the balance check and a paid-posting prompt that leads
 * to it. When the server answers the post with code 2 or 34, a verification flow opens, and its
 * result comes back through the event bus to onEvent, then checkVerCode, which posts again. State
 * is shared with the presenter (isvip, isfrom, vinpackageflag, cost) and kept here in isFufei and
 * freeCount.
 */
package air.com.wuba.cardealertong.car.android.presenter.publish;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.AppManager;
import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.analytics.impl.CstAnalyticsImpl;
import air.com.wuba.cardealertong.car.android.model.bean.BaseResult;
import air.com.wuba.cardealertong.car.android.model.newhttp.CarHttpClient;
import air.com.wuba.cardealertong.car.android.utils.GlideDisplayerUtils;
import air.com.wuba.cardealertong.car.android.view.common.payflow.PayValidateFlow;
import air.com.wuba.cardealertong.car.android.view.common.payflow.PhoneValidateFlow;
import air.com.wuba.cardealertong.car.android.view.publish.activity.CSTCarPublishActivity;
import air.com.wuba.cardealertong.car.android.view.publish.model.CarPublishVo;
import air.com.wuba.cardealertong.car.model.vo.CarPublishSuccessVo;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.config.Config;
import air.com.wuba.cardealertong.common.utils.AndroidUtil;
import air.com.wuba.cardealertong.common.utils.CompressUtils;
import air.com.wuba.cardealertong.common.utils.UploadUtils;
import air.com.wuba.cardealertong.common.utils.UploadUtils.Callback;
import air.com.wuba.cardealertong.common.utils.UploadUtils.UploadProcess;
import air.com.wuba.cardealertong.common.utils.log.Logger;
import air.com.wuba.cardealertong.common.utils.toast.ToastUtils;
import air.com.wuba.cardealertong.common.view.component.CarPublishSelectView;
import air.com.wuba.cardealertong.template.activity.TemplatePublishSuccessActivity;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.android.library.common.eventbus.AsyncEvent;
import com.dortefen.android.library.common.eventbus.EventDispater;
import com.dortefen.android.library.network.http.callback.CommonCallBack;
import com.dortefen.android.library.network.http.callback.JsonCallback;
import car.wuba.saas.image.GlideLoader;
import com.dortefen.bangbang.uicomponents.IMAlert;
import com.dortefen.bangbang.uicomponents.IMAlert.IOnClickListener;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;
import com.dortefen.bangbang.uicomponents.imselectpicture.LocalImage;
import com.dortefen.bangbang.uicomponents.imselectpicture.LocalImage.UploadSate;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;

public class CSTCarPublishPresenterHelper {
	private String TAG = getClass().getSimpleName();
	private CSTCarPublishPresenter mPresenter;
	private CSTCarPublishActivity activity;
	/**
	 * Paid-posting marker sent as "shifoufufeifabu" in the listing parameters and used to pick the
	 * success dialog; it starts at 0 and is set to 1 only in startGetBalance, once the balance
	 * covers the cost.
	 */
	private int isFufei = 0;
	/**
	 * Free postings left, written by startGetFreeCount from "freecount"; after a non-VIP free post
	 * the success dialog shows freeCount - 1 as the remaining quota.
	 */
	public int freeCount;

	/**
	 * Leaves activity and mPresenter null and registers no subscriber, so only members that touch
	 * neither can be used on an instance built this way.
	 */
	public CSTCarPublishPresenterHelper() {

	}

	/**
	 * Sets only the activity; mPresenter stays null and no event subscription is made.
	 */
	public CSTCarPublishPresenterHelper(CSTCarPublishActivity ac) {
		activity = ac;
	}

	/**
	 * The only constructor that registers this object with EventDispater, which onEvent needs in
	 * order to receive the results of the verification flows started from continuePublish.
	 */
	public CSTCarPublishPresenterHelper(CSTCarPublishActivity ac,
			CSTCarPublishPresenter presenter) {
		activity = ac;
		mPresenter = presenter;
		EventDispater.getDefault().register(this);
	}

	/**
	 * Action keys handed to PayValidateFlow and PhoneValidateFlow in continuePublish; onEvent
	 * matches them against event.arg2 to tell the two verification results apart.
	 */
	public static final String PAY_FLOW_TEMPLATE_PUBLISH_ACTION = "pay_flow_template_publish_action";
	public static final String PHONE_VERIFY_FLOW = "phone_verify_flow";

	/**
	 * Routes verification results: under PAY_FLOW_TEMPLATE_PUBLISH_ACTION the message is the
	 * entered code as a String, and under PHONE_VERIFY_FLOW it is a parameter map; any other arg2
	 * is ignored. A message of another type makes the cast throw ClassCastException.
	 */
	@Subscribe
	public void onEvent(AsyncEvent event) {

		if (PAY_FLOW_TEMPLATE_PUBLISH_ACTION.equals(event.arg2)) {
			String verCode = (String) event.message;
			Log.d("JSUtils", "EventDispater onEvent:" + verCode);
			checkVerCode(verCode);
		} else if (PHONE_VERIFY_FLOW.equals(event.arg2)) {
			@SuppressWarnings("unchecked")
			Map<String, String> params = (Map<String, String>) event.message;
			checkVerCode(params);
		}
	}

	/**
	 * Entry point of the publish action. A non-empty prompt from checkParameters is shown and ends
	 * the attempt. checkParameters returns empty only after activity.cityId has passed its
	 * non-empty check, so the equals call below runs on a non-null value.
	 */
	public void prepareToPublish() {
		String prompt = checkParameters();
		String serviceCityId = String.valueOf(User.getInstance()
				.getCityDefaultID());
		if (!TextUtils.isEmpty(prompt)) {
			Crouton.makeText(activity, prompt, Style.INFO).show();
		} else {
			// A VIP posting to a city other than the account's default city must first confirm the
			// off-site fee; cancelling does nothing, so nothing is sent.
			if (mPresenter.isvip && !activity.cityId.equals(serviceCityId)) {
				IMAlert dialog = new IMAlert.Builder(activity)
						.setEditable(false)
						.setTitle(
								Html.fromHtml("您所选的发布城市与服务城市不符 <br /><br />"
										+ "是否确定异地发帖（<font color='red'>2元/条</font>）"))
						.setPositiveButton(activity.getString(R.string.ok),
								new IOnClickListener() {
									@Override
									public void onClick(View v, int which) {
										onSure();
									}
								})
						.setNegativeButton(activity.getString(R.string.cancel),
								new IOnClickListener() {
									@Override
									public void onClick(View v, int which) {

									}
								}).create();
				dialog.show();
			} else {
				onSure();
			}
		}
	}

	/**
	 * In edit mode (isfrom == 2) the quota check is skipped and the post goes out at once.
	 * Otherwise startGetFreeCount runs with isInit false: its callback, and so continuePublish,
	 * fires only when free postings remain or vinpackageflag is set; with no free postings it
	 * moves on to startGetBalance instead.
	 */
	private void onSure() {
		if (mPresenter.isfrom == 2) {// 编辑页面进入运行的代码，直接提交，不需要询问付费了
			continuePublish();
		} else {
			startGetFreeCount(false, new UploadUtils.Callback() {
				@Override
				public void uploadOnstart(int position, String url) {

				}

				@Override
				public void callBack(int count, boolean flag) {
					continuePublish();
				}

				@Override
				public void uploadOnResult(int position, String url) {
				}
			});
		}
	}

	/**
	 *
	 * 上传证件信息图片
	 *
	 */
	public void uploadZJXXImg(final ArrayList<LocalImage> imageList,
			final int id) {
		uploadPictureNew(imageList, new UploadCallback() {
			@Override
			public void uploadOnResult(int position, String url) {
				if (url != null && url.contains("http://")) {
					if (id == R.id.car_vin_img
							&& mPresenter.getView() != null
							&& mPresenter.getView().getVinDelImg() != null) {
						activity.vinLocalImage.networkUrl = url;
						activity.vinLocalImage.uploadSate = UploadSate.SUCCESS_UPLOAD;
						GlideLoader.getInstance().displayImage(activity,
								mPresenter.getView().getVinImg(),
								activity.vinLocalImage.networkUrl);
						activity.vin_upload_progress.setVisibility(View.GONE);
						activity.vin_wait_upload.setVisibility(View.GONE);
						mPresenter.getView().getVinDelImg()
								.setVisibility(View.VISIBLE);
					} else if (id == R.id.car_xingshizheng_img
							&& mPresenter.getView() != null
							&& mPresenter.getView().getXingShiZhengImg() != null) {

						activity.xSZLocalImage.networkUrl = url;
						activity.xSZLocalImage.uploadSate = UploadSate.SUCCESS_UPLOAD;
						GlideLoader
								.getInstance()
								.displayImage(
										activity,
										mPresenter.getView()
												.getXingShiZhengImg(),
										activity.xSZLocalImage.networkUrl);
						activity.xsz_upload_progress.setVisibility(View.GONE);
						activity.xsz_wait_upload.setVisibility(View.GONE);
						mPresenter.getView().getXingShiZhengDelImg()
								.setVisibility(View.VISIBLE);
					}
				} else {
					// After a failure the delete icon is hidden, and because the state is
					// FAIL_UPLOAD, getParams sends an empty value for this image.
					if (id == R.id.car_vin_img
							&& mPresenter.getView() != null
							&& mPresenter.getView().getVinDelImg() != null) {
						activity.vinLocalImage.networkUrl = "reupload_img";
						activity.vinLocalImage.uploadSate = UploadSate.FAIL_UPLOAD;
						activity.vin_upload_progress.setVisibility(View.GONE);
						activity.vin_wait_upload.setVisibility(View.GONE);
						mPresenter.getView().getVinDelImg()
								.setVisibility(View.INVISIBLE);
						GlideLoader
								.getInstance()
								.buildDisplayer(
										GlideDisplayerUtils.getDefaultDisplayer())
								.displayImage(mPresenter.getView().getVinImg(),
										R.drawable.re_upload);
					} else if (id == R.id.car_xingshizheng_img
							&& mPresenter.getView() != null
							&& mPresenter.getView().getXingShiZhengDelImg() != null) {

						activity.xSZLocalImage.networkUrl = "reupload_img";
						activity.xSZLocalImage.uploadSate = UploadSate.FAIL_UPLOAD;
						activity.xsz_upload_progress.setVisibility(View.GONE);
						activity.xsz_wait_upload.setVisibility(View.GONE);
						mPresenter.getView().getXingShiZhengDelImg()
								.setVisibility(View.INVISIBLE);
						GlideLoader
								.getInstance()
								.buildDisplayer(
										GlideDisplayerUtils.getDefaultDisplayer())
								.displayImage(
										mPresenter.getView()
												.getXingShiZhengImg(),
										R.drawable.re_upload);
					}
				}
			}

			@Override
			public void uploadOnstart(int position, String url) {
				// Called with "loading_img" before the result arrives: the image is marked
				// UPLOADING, its progress view is shown and its delete icon hidden.
				if (id == R.id.car_vin_img) {
					activity.vinLocalImage.uploadSate = UploadSate.UPLOADING;
					activity.vin_upload_progress.setVisibility(View.VISIBLE);
					activity.vin_wait_upload.setVisibility(View.GONE);
					mPresenter.getView().getVinDelImg()
							.setVisibility(View.INVISIBLE);
				} else if (id == R.id.car_xingshizheng_img) {
					activity.xSZLocalImage.uploadSate = UploadSate.UPLOADING;
					activity.xsz_upload_progress.setVisibility(View.VISIBLE);
					activity.xsz_wait_upload.setVisibility(View.GONE);
					mPresenter.getView().getXingShiZhengDelImg()
							.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void callBack(int count, boolean flag) {
			}

		});
	}

	// 根据免费发布次数和商品包状态设置提示文字
	class SetUIByFlag implements UploadUtils.Callback {
		@Override
		public void uploadOnstart(int position, String url) {
		}

		/**
		 * Chooses the quota hint from the values startGetFreeCount passes: a bought VIN package
		 * hides it, a positive freeCount shows the count (VIP wording has no month, others say
		 * this month), and zero shows the 2-yuan charge notice. For example, a non-VIP with
		 * freeCount 3 sees the monthly text with 3.
		 */
		@Override
		public void callBack(int freeCount, boolean vinpackageflag) {
			if (vinpackageflag) {
				activity.getFreePublishTipsTxt().setVisibility(View.GONE);
			} else if (freeCount > 0) {
				if (mPresenter.isvip) {
					activity.getFreePublishTipsTxt().setText(
							"您还可以发" + freeCount + "条免费二手车信息");
				} else {
					activity.getFreePublishTipsTxt().setText(
							"您本月还可以发" + freeCount + "条免费二手车信息");
				}
				activity.getFreePublishTipsTxt().setVisibility(View.VISIBLE);
			} else {
				activity.getFreePublishTipsTxt().setText("本次发布需要扣费2元");
				activity.getFreePublishTipsTxt().setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void uploadOnResult(int position, String url) {
		}
	}

	/**
	 * Uploads files one at a time. Each result starts the next upload; indexList maps each filelist
	 * position to its entry in imageList.
	 */
	class UploadCallback implements UploadUtils.Callback {
		/**
		 * Files to upload in order, replaced by setFilelist before the first upload; its size
		 * tells uploadOnResult when the chain is done.
		 */
		private ArrayList<File> filelist = new ArrayList<File>();
		/**
		 * One entry per finished file, the URL on success or "reupload_img" on failure; the chain
		 * goes on while this list is shorter than filelist. It is only ever added to, so each
		 * batch needs a fresh instance, as uploadCarPic creates.
		 */
		private ArrayList<String> resultList = new ArrayList<String>();
		/**
		 * Entry i is the imageList index of filelist entry i, filled by uploadPictureNew.
		 */
		private ArrayList<Integer> indexList = new ArrayList<Integer>();

		private ArrayList<LocalImage> imageList;
		private CarPublishSelectView mCarSelectView;

		/**
		 * Leaves imageList and mCarSelectView null; it only suits subclasses that override the
		 * methods reading them, as the one in uploadZJXXImg does.
		 */
		public UploadCallback() {
		}

		public UploadCallback(ArrayList<LocalImage> imageList,
				CarPublishSelectView mCarSelectView) {
			this.imageList = imageList;
			this.mCarSelectView = mCarSelectView;
		};

		public void setFilelist(ArrayList<File> filelist) {
			this.filelist = filelist;
		}

		public void setIndexList(ArrayList<Integer> indexList) {
			this.indexList = indexList;
		}

		/**
		 * position is a filelist index, so it is mapped through indexList before the view is told
		 * to show the loading state.
		 */
		@Override
		public void uploadOnstart(int position, String url) {
			mCarSelectView.updateImageStatus(indexList.get(position), url);
		}

		@Override
		public void callBack(int count, boolean flag) {
		}

		@Override
		public void uploadOnResult(int position, String url) {
			// The index is a position in filelist, which skips images with no file. indexList maps
			// it back to the matching image in imageList.
			int index = indexList.get(position);
			// Example: four images where image 1 has no path give a filelist of three files and
			// indexList [0, 2, 3]; a result for position 1 updates imageList entry 2.
			LocalImage localImage = imageList.get(index);
			String resUrl = url;
			if (resUrl != null && resUrl.contains("http://")) {
				resultList.add(resUrl);
				localImage.networkUrl = resUrl;
				localImage.uploadSate = UploadSate.SUCCESS_UPLOAD;
			} else {
				resUrl = "reupload_img";
				resultList.add("reupload_img");
				localImage.networkUrl = "reupload_img";
				localImage.uploadSate = UploadSate.FAIL_UPLOAD;
			}
			mCarSelectView.updateImageStatus(index, resUrl);
			// 逐张上传，上一张完成后继续下一张
			if (resultList.size() < filelist.size()) {
				// The next position is started from inside this callback, so files go one after
				// another; for paths that are already URLs uploadPictureProcessNew answers at
				// once, which makes this recursive until a real upload is started or the list
				// ends.
				uploadPictureProcessNew(filelist, this, position + 1);
			}
		}

	}

	// 对已上传未成功和未上传的图片进行上传
	public void uploadCarPic(final ArrayList<LocalImage> imageList,
			final CarPublishSelectView mCarSelectView) {
		// A fresh callback per call keeps resultList empty at the start of each batch.
		UploadCallback uploadCallback = new UploadCallback(imageList,
				mCarSelectView);

		uploadPictureNew(imageList, uploadCallback);
	}

	/**
	 * Builds the upload list. An image already in SUCCESS_UPLOAD is re-sent as a File wrapping its
	 * networkUrl, which uploadPictureProcessNew passes straight back; any other image is first
	 * compressed from its local path. Images that yield no file are skipped, and indexArr records
	 * where each kept file came from. With nothing to upload a toast is shown and the callback is
	 * not called at all.
	 */
	private void uploadPictureNew(ArrayList<LocalImage> dataList,
			UploadCallback callback) {
		ArrayList<File> fileArr = new ArrayList<File>();
		ArrayList<Integer> indexArr = new ArrayList<Integer>();
		for (int i = 0; i < dataList.size(); i++) {
			File file = null;
			if (UploadSate.SUCCESS_UPLOAD == dataList.get(i).uploadSate) {
				if (!TextUtils.isEmpty(dataList.get(i).networkUrl)) {
					file = new File(dataList.get(i).networkUrl);
				}
			} else {
				// 上传本地图片前先进行压缩
				if (!TextUtils.isEmpty(dataList.get(i).path)) {
					// Every image that needs compressing is handled in this loop before the first
					// upload starts.
					file = CompressUtils.getCompressedBitmapFileSyc(
							dataList.get(i).path, 512.0f, 512.0f);
				} else {
					Log.d(TAG, "待压缩图片路径为空：" + dataList.get(i).path);
				}
			}
			if (file != null) {
				fileArr.add(file);
				indexArr.add(i);
			}
		}
		callback.setFilelist(fileArr);
		callback.setIndexList(indexArr);
		if (fileArr.size() > 0) {
			uploadPictureProcessNew(fileArr, callback, 0);
		} else {
			ToastUtils.showToast("没有待上传的图片");
		}
	}

	private void uploadPictureProcessNew(ArrayList<File> fileArr,
			Callback callback, int position) {
		// uploadOnstart is called before the result for this position can be reported.
		callback.uploadOnstart(position, "loading_img");
		File file = fileArr.get(position);
		Logger.d(TAG, "当前待上传图片:", file.getPath());
		if (isHttpFile(file.getPath())) {

			String url = file.getPath().replace("http:/", "http://").replace("https:/", "https://");
			callback.uploadOnResult(position, url);

		} else {
			// The position and the callback are passed on so the result can be matched back to its
			// file.
			UploadUtils.syncUploadPicFileNew(file, position,
					UploadUtils.getImageServerURL(), new UploadProcess(),
					callback);
		}
	}

	/**
	 * True only for paths longer than seven characters that begin with "http:"; for example
	 * "http:/x" has length 7 and gives false.
	 */
	private boolean isHttpFile(String filePath) {
		boolean result = false;
		if (!TextUtils.isEmpty(filePath) && filePath.length() > 7) {
			result = "http:".equals(filePath.substring(0, 5));
		}
		return result;
	}

	/**
	 * Requests the free-post quota for the posting user's city, with identify "1" for VIPs and "0"
	 * otherwise, and stores freecount, vinpackageflag and cost on this object and the presenter.
	 * The callback runs when free posts remain or a package was bought; with none left it runs
	 * only when isInit is true, and otherwise the publish path moves on to startGetBalance. A
	 * non-zero respCode changes nothing and calls nothing, apart from clearing the busy state.
	 */
	public void startGetFreeCount(final boolean isInit, final Callback callback) {
		final HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("productid", "1005");
		paramsMap.put("cityid", activity.postUser.getCityID());
		paramsMap.put("identify", mPresenter.isvip ? "1" : "0");
		CarHttpClient
				.getInstance()
				.get(Config.GET_FREE_PUBLISH_COUNT, paramsMap,
						new CommonCallBack<String>() {

							@Override
							public void onError(int code, Exception e) {
								Logger.d(TAG, "method--startGetFreeCount code:"
										+ code, "Exception:" + e.getMessage());
								Crouton.makeText(activity, "获取免费发布数据失败",
										Style.INFO).show();
							}

							@Override
							public void onAfter() {
								activity.setOnBusy(false);
							}

							@Override
							public void onBefore(Request request) {
								activity.setOnBusy(true, "上传中...");
							}

							@Override
							public void onResponse(String response) {
								Logger.d(TAG, "response:" + response);
								JSONObject jo = JSONObject.parseObject(response);
								// Appending "" turns a missing respCode into the string "null",
								// which fails the test like any non-zero code.
								if ("0".equals(jo.getString("respCode") + "")) {
									JSONObject respData = jo
											.getJSONObject("respData");

									freeCount = respData.getIntValue("freecount");
									mPresenter.vinpackageflag = respData.getBoolean("vinpackageflag");// 是否购买过vin爆破

									// cost is the amount startGetBalance compares the balance
									// against.
									mPresenter.cost = respData.getDoubleValue("cost");
									if (freeCount > 0
											|| mPresenter.vinpackageflag) {
										// 有免费发送次数，或者购买过商品包的用户
										Log.d(TAG,
												"有免费发送次数，或者购买过商品包的用户,进入免费发布流程");
										if (callback != null) {
											callback.callBack(
													freeCount,
													mPresenter.vinpackageflag);
										}
									} else {// 没有免费发布次数
										Log.d(TAG, "没有免费发布次数，请求余额");
										if (isInit) {
											if (callback != null) {
												callback.callBack(
														freeCount,
														mPresenter.vinpackageflag);
											}
										} else {
											startGetBalance();
										}
									}
								}
							}
						});
	}

	/**
	 * Reached only from startGetFreeCount when no free post remains on the publish path. The
	 * balance comes back as a number in respData. With cost 2.0, a balance of 1.5 shows the top-up
	 * notice and stops, and a balance of 5.0 sets isFufei to 1 and shows the paid-posting prompt.
	 * A failed request is only logged.
	 */
	private void startGetBalance() {
		HashMap<String, String> paramsMap = new HashMap<>();
		paramsMap.put("type", "1,2,3");
		CarHttpClient.getInstance().get(Config.GET_BALANCE, paramsMap,
				new CommonCallBack<String>() {

					@Override
					public void onError(int code, Exception e) {
						Logger.d(TAG, "method--startGetBalance code:" + code,
								"Exception:" + e.getMessage());
					}

					@Override
					public void onResponse(String response) {
						Logger.d(TAG, "response:" + response);
						JSONObject jo = JSONObject.parseObject(response);
						if ("0".equals(jo.getString("respCode") + "")) {
							double balance = jo.getDoubleValue("respData");
							// Because of the second bound, any balance at or below -1024.0 also
							// goes down the paid-posting branch.
							if (balance < mPresenter.cost && balance > -1024.0) {
								Crouton.makeText(activity, "您的账户余额不足，请充值后发布",
										Style.INFO).show();
							} else {
								isFufei = 1;
								showPromptMsg();
							}
						}
					}

				});
	}

	/**
	 * Confirming posts through continuePublish with isFufei already 1, so the post is marked as
	 * paid.
	 */
	private void showPromptMsg() {
		IMAlert dialog = new IMAlert.Builder(activity)
				.setEditable(false)
				.setTitle("提示")
				.setMessage(
						"您可免费发布的数量已用完，以后每发一条车源将花费2元，优先从推广余额中扣除。")
				.setPositiveButton("确定", new IOnClickListener() {
					@Override
					public void onClick(View v, int which) {
						continuePublish();
					}
				}).setNegativeButton("取消", new IOnClickListener() {
					@Override
					public void onClick(View v, int which) {
					}
				}).create();
		dialog.show();
	}

	/**
	 * Returns the message for the first failing field in a fixed order, or an empty string when
	 * all fields pass; prepareToPublish treats empty as valid. Once one field fails, the later
	 * fields are not checked.
	 */
	public String checkParameters() {
		String s = "";
		String vin = activity.getVinTxt().getText().toString();
		// A partial VIN of 1 to 16 characters fails. An empty VIN is allowed unless vinpackageflag
		// is set, in which case its length 0 is below 17 and it fails too. A VIN longer than 17
		// characters passes.
		if (((vin != null && vin.length() > 0) && vin.length() < 17)
				|| (mPresenter.vinpackageflag && (vin != null && vin.length() < 17))) {
			s = "请填写17位VIN码";
		} else if (TextUtils.isEmpty(activity.pinpaiVid)) {
			s = "请选择品牌";
		} else if (TextUtils.isEmpty(activity.chexiVid)) {
			s = "请选择车系";
		} else if (TextUtils.isEmpty(activity.getColorTxt().getText())) {
			s = "请选择车辆颜色";
		} else if (TextUtils.isEmpty(activity.getShangPaiRiQiTxt().getText())) {
			s = "请选择首次上牌日期";
		} else {
			String licheng = activity.getLiChengTxt().getText().toString();
			// Mileage must be at most five characters, match the pattern (a decimal with no
			// leading zeros, at most two fraction digits, not all zeros) and be below 100. The
			// pattern is tested before parseDouble, so parseDouble only sees text that matched it.
			// Examples: "12.5" passes, "0.00" and "012" fail the pattern, and "100" fails the
			// bound.
			if (TextUtils.isEmpty(licheng)) {
				s = "请填写行驶里程";
			} else if (!(licheng.length() > 5)
					&& licheng.matches("^(?!0+(?:\\.0+)?$)(?:[1-9]\\d*|0)(?:\\.\\d{1,2})?$")
					&& !(Double.parseDouble(licheng) >= 100.0)) {

				String reg = "^(?!0+(?:\\.0+)?$)(?:[1-9]\\d*|0)(?:\\.\\d{1,2})?$";
				Pattern pattern = Pattern.compile(reg);
				Matcher matcher = pattern.matcher(licheng);
				if (matcher.matches()) {
					String zhuanragfei = activity.getJiaGeTxt().getText()
							.toString();
					// The price follows the same pattern with at most six characters and a value
					// above 0 and below 1000; "999.99" passes, "1000" fails on the bound and
					// "1.234" fails on the pattern.
					if (TextUtils.isEmpty(zhuanragfei)) {
						s = "请填写转让价格";
					} else if (!(zhuanragfei.length() > 6)
							&& zhuanragfei.matches("^(?!0+(?:\\.0+)?$)(?:[1-9]\\d*|0)(?:\\.\\d{1,2})?$")
							&& !(Double.parseDouble(zhuanragfei) <= 0.0)
							&& !(Double.parseDouble(zhuanragfei) >= 1000.0)) {
						reg = "^(?!0+(?:\\.0+)?$)(?:[1-9]\\d*|0)(?:\\.\\d{1,2})?$";
						pattern = Pattern.compile(reg);
						matcher = pattern.matcher(zhuanragfei);
						if (matcher.matches()) {
							String buchong = activity.getBuchongTxt().getText()
									.toString();
							// The supplementary description must be 10 to 2000 characters long;
							// other lengths get the length message in the else branch.
							if (TextUtils.isEmpty(buchong)) {
								s = "请填写补充说明";
							} else if (!(buchong.length() < 10)
									&& buchong.length() <= 2000) {
								String lianxiren = activity.getLianXiRenTxt()
										.getText().toString();
								if (TextUtils.isEmpty(lianxiren)) {
									s = "请填写联系人";
								} else if (lianxiren.length() < 2
										|| lianxiren.length() > 6) {
									s = "请填写2~6个字";
								} else {
									String dianhua = activity.getDianHuaTxt()
											.getText().toString();
									if (TextUtils.isEmpty(dianhua)) {
										s = "请填写电话";
									} else {
										// Accepted phone forms are: a landline with an area code
										// starting 0, an optional dash and an optional extension;
										// an 11-digit mobile starting 13, 14, 15, 17, 18 or 19,
										// optionally after a three-digit parenthesised prefix; a
										// 400 or 800 number with an optional extension; or 95013
										// followed by 6 to 8 digits. Example: "13812345678" passes
										// and "12345" fails.
										reg = "(^(0\\d{2,3})-?([2-9]\\d{6,7})(-\\d{1,5})?$)|(^((\\(\\d{3}\\))|(\\d{0}))?(13|14|15|17|18|19)\\d{9}$)|(^(400|800)\\d{7}(-\\d{1,6})?$)|(^(95013)\\d{6,8}$)";
										pattern = Pattern.compile(reg);
										matcher = pattern.matcher(dianhua);
										if (!matcher.matches()) {
											s = "请以0108765****或138********格式填写";
										} else if (TextUtils.isEmpty(activity.cityId)) {
											s = "请选择发布城市";
										}
									}
								}
							} else {
								s = "补充说明请填写10~2000个字";
							}
						} else {
							s = "价格不能为0，最多3位整数和2位小数";
						}
					} else {
						s = "价格不能为0，最多3位整数和2位小数";
					}
				} else {
					s = "里程数最多2位整数和2位小数";
				}
			} else {
				s = "里程数最多2位整数和2位小数";
			}
		}
		return s;
	}

	/**
	 * Checks the code entered in the PayValidateFlow dialog. respCode 0 calls continuePublish
	 * again, which rebuilds the parameters from the form and posts again. Other codes show errMsg
	 * only when the server sent one, and a response that fails to parse shows a generic
	 * server-error toast.
	 */
	public void checkVerCode(String verCode) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("verifycode", verCode);
		CarHttpClient.getInstance().get(Config.CAR_CHECK_VER_CODE, params,
				new JsonCallback<String>() {
					@Override
					public void onAfter() {
						super.onAfter();
						activity.setOnBusy(false);
					}

					@Override
					public void onBefore(Request request) {
						activity.setOnBusy(true, "发布中...");
						super.onBefore(request);
					}

					@Override
					public void onError(int code, Exception e) {
						ToastUtils.showToast("网络异常" + code);
					}

					@Override
					public void onResponse(String response) {
						try {
							JSONObject jo = JSON.parseObject(response);

							int code = jo.getIntValue("respCode");
							String errMsg = "";
							if (jo.containsKey("errMsg")) {
								errMsg = jo.getString("errMsg");
							}
							switch (code) {
							case 0:
								continuePublish();
								break;

							default:
								if (!TextUtils.isEmpty(errMsg)) {
									ToastUtils.showToast(errMsg);
								}
								break;
							}
						} catch (Exception e) {
							ToastUtils.showToast("服务端异常");
						}
					}
				});
	}

	/**
	 * 验证手机验证码
	 *
	 * @param params
	 */
	public void checkVerCode(Map<String, String> params) {
		CarHttpClient.getInstance().get(Config.VERIFY_MSG_CODE, params,
				new JsonCallback<BaseResult>() {
					@Override
					public void onBefore(Request request) {
						activity.setOnBusy(true, "验证中...");
						super.onBefore(request);
					}

					@Override
					public void onError(int code, Exception e) {
						activity.setOnBusy(false);
						ToastUtils.showToast("网络异常" + code);
					}

					@Override
					public void onResponse(BaseResult response) {
						activity.setOnBusy(false);
						switch (response.getRespCode()) {
						case 0:
							continuePublish();
							break;

						default:
							ToastUtils.showToast("验证码错误");
							break;
						}
					}
				});
	}

	// 发布车源
	private void continuePublish() {

		// Posts the listing. setParams fills the map from getParams, which reads the form at call
		// time, so each retry after verification sends the current values.
		HashMap<String, String> paramsMap = new HashMap<String, String>();

		setParams(paramsMap);

		Log.d(TAG, "发布参数:" + paramsMap.toString());

		CarHttpClient.getInstance().post(Config.CAR_FABUNEW_URL, paramsMap,
				new CommonCallBack<String>() {

					@Override
					public void onError(int code, Exception e) {
						ToastUtils.showToast("网络异常" + code);
					}

					@Override
					public void onAfter() {
						activity.setOnBusy(false);
					}

					@Override
					public void onBefore(Request request) {
						activity.setOnBusy(true, "上传中...");
					}

					@Override
					public void onResponse(String response) {
						try {
							Logger.d(TAG, "--method--continuePublish--response:",
									response);
							JSONObject jo = JSON.parseObject(response);

							int rescode = jo.getIntValue("respCode");

							// respCode 0 means the post was processed, and its own outcome is in
							// respData.code. Code 2 opens the bind-phone flow and 34 opens the
							// SMS-code flow; both come back through onEvent. Any other code shows
							// errMsg. Any exception, such as a missing respData, shows the raw
							// response in a toast.
							switch (rescode) {
							case 0:
								CstAnalyticsImpl
										.getInstance()
										.onEvent(
												AppManager.getAppManager()
														.currentActivity(),
												"fc_pub_sucs");

								JSONObject respData = jo
										.getJSONObject("respData");
								String title = activity.getBrandTxt().getText()
										.toString();
								CarPublishSuccessVo successVo = new CarPublishSuccessVo();
								title = title
										+ "|"
										+ activity.getJiaGeTxt()
										+ "万元|"
										+ activity.getColorTxt().getText()
										+ "|"
										+ activity.getLiChengTxt().getText()
										+ "公里";
								successVo.setImgUrl("");
								successVo.setIsVip(mPresenter.isvip);
								successVo.setUrl(respData.getString("url"));
								successVo
										.setInfoId(respData.getString("infoId"));
								successVo.setFlag(respData.getIntValue("flag"));
								successVo.setCode(respData.getString("code"));
								successVo.setMes(respData.getString("mes"));

								// Inner code "1" is success. In edit mode, RESULT_OK with the
								// infoId goes back to the caller and the screen closes. Otherwise
								// a paid post gets a plain dialog, a non-VIP without a package
								// sees the remaining quota (freeCount 3 gives 2), and everyone
								// else goes to TemplatePublishSuccessActivity with the success
								// object. Any other inner code shows mes as a failure.
								if ("1".equals(successVo.getCode())) {
									if (mPresenter.isfrom == 2) {
										Crouton.makeText(activity, "修改信息成功",
												Style.CONFIRM).show();
										final Intent in = activity.getIntent();
										in.putExtra("infoId",
												successVo.getInfoId());
										activity.setResult(
												android.app.Activity.RESULT_OK,
												in);
										activity.finish();
									} else {
										if (isFufei == 1) {
											showDialogOne("发布成功", "确定");
										} else if (!mPresenter.isvip
												&& !mPresenter.vinpackageflag) {
											showDialogOne(
													"信息已发布成功,您还可免费发布"
															+ (freeCount - 1) + "条信息",
													"知道了");
										} else {
											Intent in = new Intent(activity,
													TemplatePublishSuccessActivity.class);
											in.putExtra("vo", successVo);
											activity.startActivity(in);
											activity.finish();
										}
									}
								} else {
									Crouton.makeText(activity,
											successVo.getMes(), Style.FAIL)
											.show();
								}
								break;
							case 2:// 手机验证

								// The phone number from respData is passed to the bind-phone flow
								// with the inflated dialog view; the code the user enters returns
								// through onEvent under PAY_FLOW_TEMPLATE_PUBLISH_ACTION.
								String phone = jo.getJSONObject("respData")
										.getString("phone");

								View view = LayoutInflater
										.from(activity)
										.inflate(
												R.layout.cst_verification_code_dialog_content,
												null);
								PayValidateFlow payValidateFlow = new PayValidateFlow(
										PAY_FLOW_TEMPLATE_PUBLISH_ACTION);
								payValidateFlow.showCheckBindMobilePhone(phone,
										activity, view);
								break;
							case 34:// 手机验证码弹框
								// The phone sent for verification is the contact phone typed in
								// the form. It goes with the device id, MAC address, city and
								// category 29, the same category getParams posts under.
								Map<String, String> params = new HashMap<String, String>();
								params.put("cityid", activity.cityId);
								params.put("useragent",
										AndroidUtil.getDeviceId(activity));
								params.put("phone", activity.getDianHuaTxt()
										.getText().toString());
								params.put("macaddress",
										AndroidUtil.getLocalMacAddress(activity));
								params.put("cateid", String.valueOf(29));

								View dialog = LayoutInflater
										.from(activity)
										.inflate(
												R.layout.cst_verification_code_dialog_content,
												null);
								PhoneValidateFlow phoneValidateFlow = new PhoneValidateFlow(
										PHONE_VERIFY_FLOW);
								phoneValidateFlow.showCheckBindMobilePhone(
										params, activity, dialog);
								break;
							default:
								String errMsg = jo.getString("errMsg");
								Crouton.makeText(activity, errMsg, Style.ALERT)
										.show();
								break;
							}
						} catch (Exception e) {
							ToastUtils.showToast("解析异常" + response);
						}

					}
				});

	}

	/**
	 * The dialog has a single button, and pressing it closes the publish screen.
	 */
	private void showDialogOne(String msg, String btnStr) {
		IMAlert dialog = new IMAlert.Builder(activity).setEditable(false)
				.setTitle(msg)
				.setNegativeButton(btnStr, new IOnClickListener() {
					@Override
					public void onClick(View v, int which) {
						activity.finish();
					}
				}).create();
		dialog.show();
	}

	// 设置发布参数
	private void setParams(HashMap paramsMap) {

		// Copies the value object into the server's field names. infoID is added only when it is
		// non-zero, and getParams sets it only in edit mode. A null advertisement is sent as an
		// empty string.
		CarPublishVo vo = getParams();

		paramsMap.put("Source", String.valueOf(vo.getSource()));
		paramsMap.put("DispLocalID", vo.getDispLocalID());
		paramsMap.put("Phone", vo.getPhone());
		paramsMap.put("PostSourceID", String.valueOf(vo.getPostSourceID()));
		paramsMap.put("IsBiz", String.valueOf(vo.getIsBiz()));
		paramsMap.put("appmac", vo.getAppmac());
		paramsMap.put("UserID", String.valueOf(User.getInstance().getUid()));

		if (0L != vo.getInfoID()) {
			paramsMap.put("infoID", String.valueOf(vo.getInfoID()));
		}

		paramsMap.put("DispCateID", String.valueOf(vo.getDispCateID()));
		paramsMap.put("Paras", vo.getParas());
		paramsMap.put("Content", vo.getContent());
		paramsMap.put("Pic", vo.getPic());
		paramsMap.put("Title", vo.getTitle());
		paramsMap.put("advertisement",
				vo.getAdvertisement() == null ? "" : vo.getAdvertisement());

	}

	/**
	 * Reads the form and the upload states into a CarPublishVo. Pic joins the networkUrl of each
	 * SUCCESS_UPLOAD image, after removing a fixed host prefix and turning "/tiny/" into "/big/",
	 * with a "|" after each one. Paras is a "$"-joined list of key|value pairs that starts
	 * "brand|<pinpaiVid>$chexi|<chexiVid>".
	 */
	private CarPublishVo getParams() {

		CarPublishVo cpvo = new CarPublishVo();

		if (mPresenter.isfrom == 2) {// 编辑页面进入运行的代码
			cpvo.setInfoID(mPresenter.carDataVO.getmPostID());
		}

		StringBuffer sb = new StringBuffer();
		if (mPresenter.mCarSelectView != null) {
			ArrayList<LocalImage> localImageList = mPresenter.mCarSelectView
					.getPictureData();
			for (LocalImage localImage : localImageList) {
				// Images that failed or were never uploaded are left out, so Pic can hold fewer
				// entries than the picture grid, or be empty.
				if (LocalImage.UploadSate.SUCCESS_UPLOAD == localImage.uploadSate) {
					if (!TextUtils.isEmpty(localImage.networkUrl)) {
						String temp = localImage.networkUrl.replace(
								"http://pic2.cdn.example", "");
						temp = temp.replace("/tiny/", "/big/");
						sb.append(temp).append("|");
					}
				}

			}
		}

		cpvo.setPic(sb.toString());
		cpvo.setAppmac(AndroidUtil.getLocalMacAddress(App.getApp()
				.getBaseContext()));
		cpvo.setContent(activity.getBuchongTxt().getText().toString());
		cpvo.setDispCateID(29);
		cpvo.setDispLocalID(activity.cityId);

		// A checked personal-seller radio gives IsBiz 0; anything else gives 1.
		if (activity.getGenRenRb().isChecked()) {
			cpvo.setIsBiz(0);
		} else {
			cpvo.setIsBiz(1);
		}

		cpvo.setPostSourceID(31L);
		cpvo.setPhone(activity.getDianHuaTxt().getText().toString());

		Log.d(TAG,
				"isvip:" + mPresenter.isvip + "  cityId:" + activity.cityId
						+ " serviceCityId:" + User.getInstance().getCityDefaultID());

		String serviceCityId = String.valueOf(User.getInstance()
				.getCityDefaultID());

		// Source is 6 only for a VIP posting in the account's default city; every other case,
		// including a confirmed off-site post, sends 0.
		cpvo.setSource((mPresenter.isvip && activity.cityId
				.equals(serviceCityId)) ? 6 : 0);

		cpvo.setTitle(activity.pinpaiName + " " + activity.chexiName + " "
				+ activity.chexingName);
		StringBuffer params_sb = new StringBuffer();

		params_sb.append("brand|").append(activity.pinpaiVid);
		params_sb.append("$chexi|").append(activity.chexiVid);

		if (!TextUtils.isEmpty(activity.chexingVid)) {
			params_sb.append("$carchexing|").append(activity.chexingVid);
		}

		// The colour tag holds a JSON string whose value id is under "v" or "V" (empty if
		// neither), and colorKey decides whether it is sent as chexingyanse or cheshenyanse.
		if ("$chexingyanse".equals(activity.colorKey)) {
			JSONObject jo = JSON
					.parseObject((String) activity.getColorTxt().getTag());
			String vid = "";
			if (jo.containsKey("v")) {
				vid = jo.getString("v");
			} else if (jo.containsKey("V")) {
				vid = jo.getString("V");
			}
			params_sb.append("$chexingyanse|").append(vid);
		} else {
			JSONObject jo = JSON.parseObject((String) activity.getColorTxt()
					.getTag());

			String vid = "";
			if (jo.containsKey("v")) {
				vid = jo.getString("v");
			} else if (jo.containsKey("V")) {
				vid = jo.getString("V");
			}
			params_sb.append("$cheshenyanse|").append(vid);
		}

		String spriqi = activity.getShangPaiRiQiTxt().getText().toString();

		// The "1995前" choice maps to the fixed value 199401; any other date text is sent
		// unchanged.
		if ("1995前".equals(spriqi)) {
			params_sb.append("$shangpainianyue|").append("199401");
		} else {
			params_sb.append("$shangpainianyue|").append(spriqi);
		}

		params_sb.append("$rundistance|").append(
				activity.getLiChengTxt().getText());
		params_sb.append("$vin|").append(activity.getVinTxt().getText());
		params_sb.append("$MinPrice|").append(activity.getJiaGeTxt().getText());

		// The transfer-fee radio and the maintenance flag are sent as fixed option ids rather than
		// as booleans.
		if (activity.getGuoHuYesRb().isChecked()) {
			params_sb.append("$guohufeiyong|").append("553663");
		} else {
			params_sb.append("$guohufeiyong|").append("553664");
		}

		params_sb.append("$goblianxiren|").append(
				activity.getLianXiRenTxt().getText());
		params_sb.append("$baohushouji|").append(
				activity.getDianHuaTxt().getText());
		params_sb.append("$yczhibao|").append("");
		params_sb
				.append("$syshijian|")
				.append(activity.carPublishDetailVo.getShangyexian() != null ? activity.carPublishDetailVo
						.getShangyexian() : "");

		params_sb.append("$baoyang|").append(
				activity.carPublishDetailVo.isBaoyang() ? "515673" : "515674");
		cpvo.setAdvertisement(activity.carPublishDetailVo.getGuanggao());

		if (!TextUtils.isEmpty(activity.carPublishDetailVo.getKanchedizhi())) {
			params_sb.append("$caraddress|").append(
					activity.carPublishDetailVo.getKanchedizhi());
		}

		params_sb.append("$cjshijian|").append(
				activity.getNianJianTxt().getText());
		params_sb.append("$qxshijian|").append(
				activity.getJiaoQiangTxt().getText());

		// The VIN and registration images are sent only if their upload succeeded; otherwise the
		// key is sent with an empty value.
		if (activity.vinLocalImage != null
				&& LocalImage.UploadSate.SUCCESS_UPLOAD == activity.vinLocalImage.uploadSate) {
			params_sb.append("$vinpic|").append(
					activity.vinLocalImage.networkUrl);
		} else {
			params_sb.append("$vinpic|").append("");
		}

		if (activity.xSZLocalImage != null
				&& LocalImage.UploadSate.SUCCESS_UPLOAD == activity.xSZLocalImage.uploadSate) {
			params_sb.append("$yczbpic|").append(
					activity.xSZLocalImage.networkUrl);
		} else {
			params_sb.append("$yczbpic|").append("");
		}

		// Optional vehicle ids are sent as empty values when null, so every key is present in
		// Paras.
		params_sb
				.append("$displacement|")
				.append(activity.displacementVid != null ? activity.displacementVid : "");
		params_sb.append("$gearbox|").append(
				activity.gearboxVid != null ? activity.gearboxVid : "");
		params_sb.append("$kucheid|").append(
				activity.kucheVid != null ? activity.kucheVid : "");
		params_sb.append("$ObjectType|").append(
				activity.objectTypeVid != null ? activity.objectTypeVid : "");
		params_sb.append("$madein|").append(
				activity.madeinVid != null ? activity.madeinVid : "");
		params_sb.append("$chexibieming|").append(
				activity.chexibiemingVid != null ? activity.chexibiemingVid : "");
		params_sb.append("$xbsx|").append("0");
		params_sb.append("$xinxibianhao|").append("STHM26");
		params_sb.append("$escwltv2|").append("0");
		params_sb.append("$type|").append("0");
		// isFufei is 1 only after the paid-posting path in startGetBalance.
		params_sb.append("$shifoufufeifabu|").append(isFufei + "");

		// Date text other than "1995前" must be year then month: at least four characters, with a
		// numeric rest. For "201703", buytime is 2017 and shangpaiyuefen is 3 + 515680 = 515683;
		// "1995前" gives 1994 and 515681, the same value as month 1. Shorter text or a non-numeric
		// month throws.
		String shangpai = activity.getShangPaiRiQiTxt().getText().toString();
		if ("1995前".equals(shangpai)) {
			params_sb.append("$buytime|").append("1994");
		} else {
			params_sb.append("$buytime|").append(shangpai.substring(0, 4));
		}
		if ("1995前".equals(shangpai)) {
			params_sb.append("$shangpaiyuefen|").append("515681");
		} else {
			String temp = shangpai.substring(4);
			// 月份转换为对应的参数值
			long temp1 = Long.valueOf(temp) + 515680;
			params_sb.append("$shangpaiyuefen|").append(temp1);
		}

		// 标志客户端
		params_sb.append("$goblastEditClient|").append("15000002");

		cpvo.setParas(params_sb.toString());

		return cpvo;
	}

}
