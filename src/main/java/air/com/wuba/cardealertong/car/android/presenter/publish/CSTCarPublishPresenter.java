/*
 * Drives the car-listing publish screen: it wires the view's click targets, launches picker,
 * camera, gallery and sub-screen activities with distinct request codes, and routes each result
 * back into the activity's fields or the picture grid. Picture and document uploads, free-count
 * checks and publishing are delegated to CSTCarPublishPresenterHelper. The entry mode in isfrom (0
 * from a postuser extra, 1 from drafts, 2 for modifying an existing post) decides which buttons
 * and requests apply. Fields such as picFile and onClickViewId carry state across an activity
 * round trip, from the moment a picture is requested to the moment its result is compressed and
 * uploaded. The view must be attached before init(Intent) runs, because init and almost every
 * handler read widgets through getView().
 */
package air.com.wuba.cardealertong.car.android.presenter.publish;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.activity.CarPublishBrandActivity;
import air.com.wuba.cardealertong.car.activity.CarPublishDetailActivity;
import air.com.wuba.cardealertong.car.analytics.impl.CstAnalyticsImpl;
import car.wuba.saas.publish.bean.ContactBean;
import air.com.wuba.cardealertong.car.android.model.newhttp.CarHttpClient;
import air.com.wuba.cardealertong.car.android.presenter.BasePresenter;
import air.com.wuba.cardealertong.car.android.view.BaseActivity;
import air.com.wuba.cardealertong.car.android.view.publish.activity.CSTCarPublishActivity;
import air.com.wuba.cardealertong.car.android.view.publish.model.ColorVo;
import air.com.wuba.cardealertong.car.interfaces.CSTCarPublishView;
import air.com.wuba.cardealertong.car.model.vo.CarBrandInfoVo;
import air.com.wuba.cardealertong.car.model.vo.CarDataVO;
import air.com.wuba.cardealertong.car.model.vo.CarPublishDetailVo;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.config.Config;
import air.com.wuba.cardealertong.common.model.imservice.IMLocaltionService;
import air.com.wuba.cardealertong.common.model.vo.City;
import air.com.wuba.cardealertong.common.model.vo.LocationInfo;
import air.com.wuba.cardealertong.common.model.vo.SelectListItemVo;
import air.com.wuba.cardealertong.common.utils.CompressUtils;
import air.com.wuba.cardealertong.common.utils.DialogFactory;
import air.com.wuba.cardealertong.common.utils.SharedPreferencesUtil;
import air.com.wuba.cardealertong.common.utils.log.Logger;
import air.com.wuba.cardealertong.common.utils.vo.ShowData;
import air.com.wuba.cardealertong.common.view.activity.SelectCityActivity;
import air.com.wuba.cardealertong.common.view.activity.SelectPictureActivity;
import air.com.wuba.cardealertong.common.view.activity.SelectWithLetterSortActivity;
import air.com.wuba.cardealertong.common.view.component.CarLocalImagePager;
import air.com.wuba.cardealertong.common.view.component.CarLocalImageView;
import air.com.wuba.cardealertong.common.view.component.CarPublishSelectView;
import air.com.wuba.cardealertong.common.view.component.LocalImageView;
import air.com.wuba.cardealertong.post.activity.DraftActivity;
import air.com.wuba.cardealertong.post.model.PostUser;
import air.com.wuba.cardealertong.post.model.vo.DraftBoxItemVo;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.android.library.common.eventbus.EventDispater;
import com.dortefen.android.library.network.http.callback.CommonCallBack;
import com.dortefen.android.library.network.http.callback.JsonCallback;
import com.dortefen.android.library.network.imageloader.GlideLoader;
import com.dortefen.android.library.utils.StringUtils;
import com.dortefen.bangbang.uicomponents.IMRelativeLayout;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;
import com.dortefen.bangbang.uicomponents.imselectpicture.LocalImage;
import com.dortefen.bangbang.uicomponents.other.ActionSheet;
import com.dortefen.bangbang.uicomponents.other.IActionSheetListener;
import com.dortefen.bangbang.uicomponents.utils.GlideDisplayerUtils;

import java.io.File;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

/**
 * Acts as the single click listener for the screen, as the refresh callback for the full-screen
 * image viewer, and as the listener for the take-photo or album action sheet.
 */
public class CSTCarPublishPresenter extends BasePresenter<CSTCarPublishView>
		implements View.OnClickListener, CarLocalImagePager.IImageRefresh,
		IActionSheetListener{

	private IMRelativeLayout mLayoutContainer;
	private ScrollView scrollView;
	public CarPublishSelectView mCarSelectView;
	/**
	 * Request codes 0, 1 and 2 share the onActivityResult switch with the literal codes 0x3, 0x4
	 * and 5 to 8, so each code must stay unique; code 0 is also used by toDraft and is told apart
	 * by result code.
	 */
	private static final int SELECTED_PICTURE = 0;
	private static final int TAKE_PICTURE = 1;
	public static final int EXECUTE_MOSAIC = 2;
	private static String TAG = "CSTCarPublishPresenter";
	/**
	 * Target file for a grid camera shot, set in onClickTakePicture; after a TAKE_PICTURE result
	 * it is replaced by the compressed file before the handler appends it.
	 */
	protected File picFile;
	/**
	 * 允许最大图片数
	 */
	protected static int mMaxPictureCount = 16;
	/**
	 * Weak reference to the open image viewer, so the presenter does not keep a dismissed viewer
	 * alive; each user goes through get() and skips the work when it returns null.
	 */
	private WeakReference<CarLocalImageView> mCarImageViewReference;
	public CarDataVO carDataVO;
	public int isfrom;
	/**
	 * Remembers which document slot (VIN or xingshizheng image) opened the action sheet, so the
	 * later 0x3 or 0x4 result knows which slot to fill.
	 */
	private int onClickViewId;
	/**
	 * Set only when a draft comes back on request 0; saveDraft uses its draftId to overwrite that
	 * draft instead of adding a new one.
	 */
	private DraftBoxItemVo draftBoxItemVo;
	private CSTCarPublishActivity activity;
	public boolean isvip = false;
	public double cost = 2;
	protected boolean vinpackageflag;

	private CSTCarPublishPresenterHelper presenterHelper = null;

	/**
	 * The helper is built here with both the activity and this presenter, so it exists before init
	 * and before any click handler can call it.
	 */
	public CSTCarPublishPresenter(CSTCarPublishActivity context) {
		activity = context;
		presenterHelper = new CSTCarPublishPresenterHelper(activity, this);
	}

	/**
	 * Receives the message posted by the compression thread for a grid camera shot; a Handler
	 * built with no Looper argument binds to the thread that creates the presenter, so the grid
	 * update and busy-flag reset run on that thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			List<LocalImage> pictures;

			pictures = getView().getCarPublishSelectView().getPictureData();

			// picFile is null when no shot was requested from the grid; then the current pictures
			// are pushed back and re-uploaded without a new entry.
			if (picFile != null) {

				LocalImage localImage = new LocalImage();
				localImage.path = picFile.getPath();
				localImage.uploadSate = LocalImage.UploadSate.NOT_UPLOAD;
				pictures.add(localImage);

			}

			if (mCarSelectView != null) {
				mCarSelectView.addPictureData(pictures, true);
				// The full picture list is passed to the helper, which receives every entry and
				// not only the new one.
				presenterHelper.uploadCarPic(mCarSelectView.getPictureData(),
						mCarSelectView);
			}
			activity.setOnBusy(false);
		}

	};

	/**
	 * Order matters: widgets and the picture grid are set up before initData, because initData
	 * calls setMaxPicture, which only reaches the grid once mCarSelectView is assigned.
	 */
	public void init(Intent intent) {

		mLayoutContainer = getView().getMLayoutContainer();
		mLayoutContainer.setOnClickListener(this);
		scrollView = getView().getScrollView();
		// Asks the scroll view's parents not to intercept touch events; the grid also receives the
		// scroll view through setParentSV.
		scrollView.requestDisallowInterceptTouchEvent(true);

		mCarSelectView = getView().getCarPublishSelectView();
		mCarSelectView.setBusinessType("car");
		initImageGridView(mCarSelectView);
		mCarSelectView.setParentSV(scrollView);
		setLisenter();

		initData(intent);
	}

	private void setLisenter() {
		getView().getBrandLL().setOnClickListener(this);
		getView().getColorLL().setOnClickListener(this);
		getView().getShangpairiqiLL().setOnClickListener(this);
		getView().getXiangXiLL().setOnClickListener(this);
		getView().getHeaderView().setRightClickListener(this);
		getView().getCityLayout().setOnClickListener(this);
		getView().getSaveBtn().setOnClickListener(this);
		getView().getPublishBtn().setOnClickListener(this);
		getView().getVinImg().setOnClickListener(this);
		getView().getVinDelImg().setOnClickListener(this);
		getView().getXingShiZhengImg().setOnClickListener(this);
		getView().getXingShiZhengDelImg().setOnClickListener(this);
	}

	/**
	 * Exactly one of the three intent shapes sets isfrom: a postuser extra gives 0, industryId 1
	 * with categoryId "29" and no modifyVo gives 1, and a modifyVo extra gives 2; any other intent
	 * leaves isfrom at its default of 0.
	 */
	private void initData( Intent intent) {
		Log.d(TAG, "执行initData方法");
		if (intent.hasExtra("postuser")) {
			Log.d(TAG, "工作台进入");
			isfrom = 0;
			activity.postUser = (PostUser) intent
					.getSerializableExtra("postuser");
			getView().getHeaderView().setTitleText(R.string.cst_publish_text);
			// 工作台进入获取用户名和电话
			CSTCarPublishPresenterHelper.SetUIByFlag setUIByFlag = presenterHelper.new SetUIByFlag();
			presenterHelper.startGetFreeCount(true,setUIByFlag);
			getUserNameAndTel();
			getCityName(String.valueOf(User.getInstance().getCityDefaultID()));
		} else if (intent.hasExtra("industryId")
				&& intent.hasExtra("categoryId")
				&& !intent.hasExtra("modifyVo")) {
			int industryId = intent.getIntExtra("industryId", 0);
			String categoryId = intent.getStringExtra("categoryId");
			if (1 == industryId && "29".equals(categoryId)) {
				Log.d(TAG, "草稿箱进入");
				isfrom = 1;
				CSTCarPublishPresenterHelper.SetUIByFlag setUIByFlag = presenterHelper.new SetUIByFlag();
				presenterHelper.startGetFreeCount( true,setUIByFlag);
			}
		} else if (intent.hasExtra("modifyVo")) {
			Log.d(TAG, "修改页面进入");
			isfrom = 2;
			carDataVO = (CarDataVO) intent.getSerializableExtra("modifyVo");
			// Modify mode hides the save-draft button and the free-publish tip, blanks the
			// header's right text that otherwise opens drafts, and greys the city label; toDraft
			// and toSelectCityActivity also do nothing when isfrom is 2.
			getView().getSaveBtn().setVisibility(View.GONE);
			getView().getHeaderView().setTitleText(R.string.cst_modify_info_text);
			// 修改页面获取发布数据
			getView().getFreePublishTipsTxt().setVisibility(View.GONE);
			getView().getHeaderView().setRightText(" ");
			getView().getCityNameKey().setTextColor(activity.getResources().getColor(R.color.gray));
			getPublishInfo();
		}
		// The VIP check runs for every entry mode: VIP users get 16 grid pictures and the personal
		// section hidden, everyone else gets 8 and sees it.
		if (User.getInstance().isVip() > 0) {
			isvip = true;
			getView().getGenrenLL().setVisibility(View.GONE);
			setMaxPicture(16);
		} else {
			isvip = false;
			getView().getGenrenLL().setVisibility(View.VISIBLE);
			setMaxPicture(8);
		}
		// Both calls run regardless of entry mode; initCityData does nothing for VIP users.
		getIsBroker();
		initCityData();
	}
	/**
	 * 设置每次最多可以上传多少张图片
	 * 
	 * @param maxPicture
	 *            最多可以上传多少张图片
	 */
	public void setMaxPicture(int maxPicture) {
		// Writes the static limit first, so a grid created later by initImageGridView also picks
		// it up.
		mMaxPictureCount = maxPicture;
		if (mCarSelectView != null)
			mCarSelectView.setMaxPicture(mMaxPictureCount);
	}
	/**
	 * For non-VIP users, the city last chosen on request 8 is read from per-uid keys that
	 * saveCityToLocal writes; if either stored value is empty, the device location is requested
	 * instead.
	 */
	private void initCityData() {
		if (!isvip) {
			String uid = String.valueOf(User.getInstance().getUid());
			String localCityID = SharedPreferencesUtil.getInstance(App.getApp().getApplicationContext()).getString("publish_city_id_" + uid);
			localCityID = StringUtils.getDecodeBase64Str(localCityID);
			String localCityName = SharedPreferencesUtil.getInstance(App.getApp().getApplicationContext()).getString("publish_city_name_" + uid);
			if (TextUtils.isEmpty(localCityID) || TextUtils.isEmpty(localCityName)) {
				getLocation();
			} else {
				City c = new City(localCityID, localCityName, null);
				activity.setCityInfo(c);
			}
		}
	}
	/**
	 * On success the located city name and id are stored under the global "location_city" and
	 * "cityId" keys and then shown as the publish city; a failure is ignored, so the city stays
	 * unset.
	 */
	private void getLocation() {
		IMLocaltionService.getInstance().getLocation(new IMLocaltionService.OnLocationListener() {
			@Override
			public void onSuccess(LocationInfo locationInfo) {
				String cityName = locationInfo.getCityName();
				String cityId = locationInfo.getCityId();

				SharedPreferencesUtil.getInstance().setString("location_city", cityName);
				SharedPreferencesUtil.getInstance().setString("cityId", cityId);
				if (locationInfo != null) {
					City c = new City(locationInfo.getCityId(),locationInfo.getCityName(), null);
					activity.setCityInfo(c);
				}
			}

			@Override
			public void onFailure(int status) {

			}
		});

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.template_publish_layout_container:
			BaseActivity.closeKeyBoard(activity);
			break;

		case R.id.brand_ll:
			toBrandActivity();
			break;
		case R.id.color_ll:
			toColorActivity();
			break;
		case R.id.shanpairiqi_ll:
			showDateSelect();
			break;
		case R.id.xiangxi_ll:
			toPublishDetailActivity();
			break;
		case R.id.car_vin_del_img:
			delZhengJianXinXiImg(R.id.car_vin_del_img);
			break;
		case R.id.car_vin_img:
			showUploadImgActionSheet(R.id.car_vin_img);
			break;
		case R.id.car_xingshizheng_del_img:
			delZhengJianXinXiImg(R.id.car_xingshizheng_del_img);
			break;
		case R.id.car_xingshizheng_img:
			showUploadImgActionSheet(R.id.car_xingshizheng_img);
			break;
		case R.id.template_city_layout:
			toSelectCityActivity();
			break;
		case R.id.template_save_btn:
			saveDraft();
			break;
		case R.id.template_publish_btn:
			presenterHelper.prepareToPublish();
			break;
		case R.id.header_right_text:
			toDraft();
			break;
		default:
			break;
		}
	}

	/**
	 * Clearing a slot replaces its LocalImage with a fresh instance rather than editing it, hides
	 * the slot's progress and waiting indicators, restores the upload placeholder and hides the
	 * delete icon.
	 */
	private void delZhengJianXinXiImg(int viewid) {
		if (viewid == R.id.car_vin_del_img) {
			activity.vinLocalImage = new LocalImage();
			activity.vin_upload_progress.setVisibility(View.GONE);
			activity.vin_wait_upload.setVisibility(View.GONE);
			getView().getVinImg().setImageResource(
					R.drawable.cst_zhengjianxinxi_img_upload);
			getView().getVinDelImg().setVisibility(View.INVISIBLE);
		} else if (viewid == R.id.car_xingshizheng_del_img) {
			activity.xSZLocalImage = new LocalImage();
			activity.xsz_upload_progress.setVisibility(View.GONE);
			activity.xsz_wait_upload.setVisibility(View.GONE);
			getView().getXingShiZhengImg().setImageResource(
					R.drawable.cst_zhengjianxinxi_img_upload);
			getView().getXingShiZhengDelImg().setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * If the tapped document slot failed to upload, tapping its image retries that slot's
	 * upload instead of offering a new photo.
	 */
	private void showUploadImgActionSheet(int id) {
		onClickViewId = id;
		if ((id == R.id.car_vin_img && activity.vinLocalImage.uploadSate == LocalImage.UploadSate.FAIL_UPLOAD)
				|| (id == R.id.car_xingshizheng_img && activity.xSZLocalImage.uploadSate == LocalImage.UploadSate.FAIL_UPLOAD)) {
			if (id == R.id.car_vin_img) {
				ArrayList<LocalImage> imageList = new ArrayList<LocalImage>();
				imageList.add(activity.vinLocalImage);
				this.presenterHelper.uploadZJXXImg(imageList, R.id.car_vin_img);
			} else if (id == R.id.car_xingshizheng_img) {
				ArrayList<LocalImage> imageList = new ArrayList<LocalImage>();
				imageList.add(activity.xSZLocalImage);
				this.presenterHelper.uploadZJXXImg(imageList, R.id.car_xingshizheng_img);
			}
		} else {
			// The two titles are built in the same order in onOtherButtonClick, which maps the
			// chosen index back to a title, so both arrays must stay in step.
			String[] mActionSheetTitle = { activity.getString(R.string.take_photo), activity.getString(R.string.upload_from_album) };
			ActionSheet.createBuilder(activity, activity.getSupportFragmentManager())
					.setCancelButtonTitle(activity.getString(R.string.cancel))
					.setOtherButtonTitles(mActionSheetTitle)
					.setCancelableOnTouchOutside(true).setListener(this)
					.show();
		}

	}

	@Override
	public void onOtherButtonClick(Fragment actionSheet, int index) {
		String[] mActionSheetTitle = { activity.getString(R.string.take_photo), activity.getString(R.string.upload_from_album) };
		String title = mActionSheetTitle[index];
		if (title.equals(activity.getString(R.string.take_photo))) {
			// 调用照相机
			isSDCARDMounted();
			// The camera writes its full-size photo into this folder on external storage; the file
			// is kept on the activity so the 0x3 result can compress it.
			File file = new File(Environment.getExternalStorageDirectory()
					+ "/58cheshangtong/images");
			file.mkdirs();
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			String fileName = String.valueOf(System.currentTimeMillis())
					+ ".jpg";
			Logger.d(TAG, "拍照前文件路径:", file.getPath());
			Logger.d(TAG, "拍照前文件名：", fileName);
			activity.zhengJianPicFile = new File(file, fileName);
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(activity.zhengJianPicFile));
			// Request 0x3 is a document photo, unlike TAKE_PICTURE, which is a grid photo; both
			// start the same camera intent.
			activity.startActivityForResult(intent, 0x3);
		} else {
			// 调用相册
			Intent intent = new Intent(Intent.ACTION_PICK,
					android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			activity.startActivityForResult(intent, 0x4);
		}
	}
	
	/**
	 * Returns true only when the external storage state is exactly MEDIA_MOUNTED.
	 */
	private boolean isSDCARDMounted() {
		String status = Environment.getExternalStorageState();

		if (status.equals(Environment.MEDIA_MOUNTED))
			return true;
		return false;
	}

	/**
	 * Only four fields are copied into a new value object, so the detail screen edits a copy, and
	 * changes reach the activity only through request 7 and setPublishDetailData.
	 */
	private void toPublishDetailActivity() {
		Intent in = new Intent(activity, CarPublishDetailActivity.class);
		CarPublishDetailVo vo = new CarPublishDetailVo();
		vo.setBaoyang(activity.carPublishDetailVo.isBaoyang());
		vo.setGuanggao(activity.carPublishDetailVo.getGuanggao());
		vo.setKanchedizhi(activity.carPublishDetailVo.getKanchedizhi());
		vo.setShangyexian(activity.carPublishDetailVo.getShangyexian());
		in.putExtra("vo", vo);
		activity.startActivityForResult(in, 7);

	}

	/**
	 * Drafts live as one Base64-encoded JSON array under "draftdata_1_" plus the uid, with the
	 * newest first; this method rebuilds that array and writes it back whole.
	 */
	private void saveDraft() {
		mCarSelectView.getPictureData();
		String title = "";
		// If any of brand, series or model name is non-empty, all three are joined with single
		// spaces; only when all are empty does the fixed untitled text apply.
		if (!TextUtils.isEmpty(activity.pinpaiName)
				|| !TextUtils.isEmpty(activity.chexiName)
				|| !TextUtils.isEmpty(activity.chexingName)) {
			title = activity.pinpaiName + " " + activity.chexiName + " "
					+ activity.chexingName;

		} else {
			title = "无标题";
		}
		String title2 = "二手车";
		long currentTimeMillis = System.currentTimeMillis();
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(currentTimeMillis);
		Date date = calendar.getTime();
		// Pattern MM-dd hh:mm uses a 12-hour hour with no AM/PM marker, so 14:05 is shown as
		// 02:05.
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd hh:mm");
		String now_time_Str = sdf.format(date);
		String cateId = "9224";
		DraftBoxItemVo newDraftVo = new DraftBoxItemVo();
		newDraftVo.setData(activity.getDraftData());
		newDraftVo.setData2(cateId);
		newDraftVo.setTime(now_time_Str);
		newDraftVo.setTitle(title);
		newDraftVo.setTitle2(title2);
		String uid = String.valueOf(User.getInstance().getUid());
		String draftData = SharedPreferencesUtil.getInstance(App.getApp().getApplicationContext()).getString("draftdata_1_" + uid);
		draftData = StringUtils.getDecodeBase64Str(draftData);
		JSONArray joArr = null;
		if (!TextUtils.isEmpty(draftData)) {
			Log.d(TAG, "draftData:" + draftData);
			joArr = JSON.parseArray(draftData);
		} else {
			Log.d(TAG, "目前没有草稿");
			joArr = new JSONArray();
		}
		// Overwriting needs three things: a loaded draft, a non-empty id and existing stored data;
		// if the stored id is no longer in the array, the draft is inserted at the front instead.
		if (draftBoxItemVo != null
				&& !TextUtils.isEmpty(draftBoxItemVo.getDraftId())
				&& !TextUtils.isEmpty(draftData)) {
			String oldDraftId = draftBoxItemVo.getDraftId();
			newDraftVo.setDraftId(oldDraftId);
			boolean replaced = false;
			for (int i = 0; i < joArr.size(); i++) {
				JSONObject jo = joArr.getJSONObject(i);
				if (oldDraftId.equals(jo.getString("draftId"))) {
					joArr.set(i, JSON.toJSON(newDraftVo));
					replaced = true;
					Log.d(TAG, "覆盖草稿:" + joArr.toJSONString());
					break;
				}
			}
			if (!replaced) {
				joArr.add(0, newDraftVo);
			}

		} else {
			// The new id joins the millisecond clock with a double: for a clock of 1000 and a
			// random pick of 42, dou prints as 42.0, so the id is "100042.0".
			double dou = Math.floor(Math.random() * 100000);
			newDraftVo.setDraftId(currentTimeMillis + "" + dou);
			joArr.add(0, newDraftVo);
			Log.d(TAG, "新增草稿:" + joArr.toJSONString());
		}
		String data = StringUtils.getBase64EncodeStr(joArr.toJSONString());
		boolean isSucess = SharedPreferencesUtil.getInstance(App.getApp().getApplicationContext()).setString("draftdata_1_" + uid, data);
		// The activity closes only when the preference write reports success; the analytics event
		// below is sent either way.
		if (isSucess) {
			Crouton.makeText(activity, "保存草稿成功", Style.SUCCESS).show();
			activity.finish();
		} else {
			Crouton.makeText(activity, "保存草稿失败", Style.FAIL).show();
		}
		CstAnalyticsImpl.getInstance().onEvent(activity, "fc_draftsav");
	}

	private void toDraft() {
		// Request code 0 is shared with SELECTED_PICTURE; onActivityResult tells them apart by
		// result code and extras.
		if (isfrom != 2) {
			Intent in = new Intent(activity, DraftActivity.class);
			in.putExtra("submitMode", "back");
			in.putExtra("industryId", "1");
			activity.startActivityForResult(in, 0);
		}
	}

	private void toBrandActivity() {
		Intent intent = new Intent(activity,
				CarPublishBrandActivity.class);
		activity.startActivityForResult(intent, 5);
	}

	private void toColorActivity() {
		Intent in = new Intent(activity, SelectWithLetterSortActivity.class);
		in.putExtra("title", "颜色");
		String url = null;
		// With a model chosen, the color list URL gets txt (model name), i (model id) and ptxt
		// (series name) query values; otherwise the base URL is used.
		if (!TextUtils.isEmpty(activity.chexingId)) {
			url = Config.CAR_CLUE_ADD_COLOR_URL + "&txt="
					+ activity.chexingName + "&i=" + activity.chexingId
					+ "&ptxt=" + activity.chexiName;
		} else {
			url = Config.CAR_CLUE_ADD_COLOR_URL;
		}
		in.putExtra("url", url);
		activity.startActivityForResult(in, 6);
	}

	/**
	 * Builds a year then month list for the two-wheel picker: years run from the current year down
	 * to 1994, and 1994 offers only month 01.
	 */
	private void showDateSelect() {
		long currentTimeMillis = System.currentTimeMillis();
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(currentTimeMillis);
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		ArrayList<ShowData> final_arr = new ArrayList<ShowData>();
		for (int i = year; i >= 1994; i--) {
			ShowData final_sd = new ShowData();
			final_sd.mLabel = String.valueOf(i);
			final_sd.mValue = i;
			ArrayList<ShowData> temp_arr = new ArrayList<ShowData>();
			if (i == 1994) {
				ShowData sd = new ShowData();
				sd.mLabel = "01";
				sd.mValue = 1;
				temp_arr.add(sd);
			} else {
				for (int j = 1; j < 13; j++) {
					// In the current year months stop at the current month: if it is 3, the list
					// is 01, 02, 03; earlier years list 01 to 12, with single digits zero-padded.
					if (i == year && j > month) {
						break;
					} else {
						ShowData sd = new ShowData();
						String temp = String.valueOf(j);
						if (j < 10) {
							temp = "0" + temp;
						}
						sd.mLabel = temp;
						sd.mValue = j;
						temp_arr.add(sd);
					}
				}
			}

			final_sd.mList = temp_arr;
			final_arr.add(final_sd);
		}
		Logger.d(TAG, "showShuanggunlun:", JSON.toJSONString(final_arr));
		showShuangGunLun(final_arr);
	}
	/**
	 * Only refreshUI is used: the two wheel positions index into arr and then into that year's
	 * month list, and both ShowData items go to the activity; an index error is caught and
	 * printed.
	 */
	private void showShuangGunLun(final ArrayList<ShowData> arr) {
		DialogFactory.createTwoWheelViewDialog(activity, arr, new DialogFactory.IRefreshUIListener() {
			@Override
			public void refreshThreeUI(String selectedFirstData, int selectedFirstPosition, String selectedSecondData,
					int selectedSecondPosition, String selectedThirdData, int selectedThirdPosition) {

			}

			@Override
			public void refreshUI(String selectedFirstData,
					int selectedFirstPosition, String selectedSecondData,
					int selectedSecondPosition) {
				try {
					ShowData d = arr.get(selectedFirstPosition);
					ShowData d2 = arr.get(selectedFirstPosition).mList.get(selectedSecondPosition);
					activity.setShangPaiDate(d, d2);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).show();

	}

	private void toSelectCityActivity() {
		// The picker is opened with the user's default city id and the activity's current service
		// city name; the answer returns on request 8.
		if (isfrom != 2) {
			Intent in = new Intent(activity, SelectCityActivity.class);
			in.putExtra("serviceCityId",
					String.valueOf(User.getInstance().getCityDefaultID()));
			in.putExtra("serviceCityName", activity.serviceCityName);
			activity.startActivityForResult(in, 8);
			Log.d(TAG,
					"serviceCityId:"
							+ String.valueOf(User.getInstance()
									.getCityDefaultID()) + "   serviceCityName:"
							+ activity.serviceCityName);
		}
	}

	/**
	 * Dispatches every activity result by request code; most cases act only on RESULT_OK, while
	 * case 0 checks its own result codes.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 0:// 从草稿箱返回或选择图片
			// Result -1 (RESULT_OK) carrying resultVo means a draft was chosen: the mode switches
			// to 1, the draft is kept for saveDraft, and its data fills the form.
			if (resultCode == -1 && data != null && data.hasExtra("resultVo")) {
				isfrom = 1;
				draftBoxItemVo = (DraftBoxItemVo) data
						.getSerializableExtra("resultVo");
				Log.d(TAG, "draftBoxItemVo:"
						+ JSON.toJSONString(draftBoxItemVo));
				activity.initDataFromDraft(draftBoxItemVo);
			} else if (resultCode == 51201 && data != null
					&& data.hasExtra("dataList")) {
				List<LocalImage> temp = (ArrayList<LocalImage>) data.getExtras()
						.getSerializable("dataList");
				if (temp != null) {
					Log.d(TAG, "temp:" + JSON.toJSONString(temp));
				}
				if (mCarSelectView != null) {

					mCarSelectView.addPictureData(temp, true);
					presenterHelper.uploadCarPic(
							mCarSelectView.getPictureData(), mCarSelectView);
				}
			}
			break;
		case TAKE_PICTURE:
			if (resultCode == Activity.RESULT_OK) {
				if (picFile != null) {
					activity.setOnBusy(true);
					// Compression runs off the calling thread to at most 512 by 512; picFile then
					// points at the compressed file, and the handler appends it and clears the
					// busy flag.
					new Thread(new Runnable() {

						@Override
						public void run() {
							picFile = CompressUtils.getCompressedBitmapFileSyc(
									picFile.getPath(), 512, 512);

							Message msg = Message.obtain();
							handler.sendMessage(msg);

						}
					}).start();
				}

			}
			break;
		case EXECUTE_MOSAIC:
			// 修改马赛克图片
			if (resultCode == Activity.RESULT_OK && mCarSelectView != null
					&& data != null) {
				String src = data.getStringExtra("srcPath");
				String dst = data.getStringExtra("dstPath");
				if (src != null && dst != null) {
					ArrayList<LocalImage> list = getView()
							.getCarPublishSelectView().getPictureData();
					Log.d(TAG,
							"更新缩略图之前:" + JSON.toJSONString(list));
					if (list != null) {
						// The grid stores successful uploads by their URL, which getIndexImage
						// compares with "/big/" turned into "/tiny/"; the same rewrite is applied
						// to src so the two sides match.
						if (src.startsWith("http://")) {
							src = src.replace("/big/", "/tiny/");
						}
						int index = getIndexImage(list, src);
						// Each matching entry is pointed at the edited file, marked not uploaded
						// and loses its URL; the loop repeats until getIndexImage finds no match.
						while (index >= 0) {
							LocalImage localImage = list.get(index);
							localImage.path = dst;
							localImage.uploadSate = LocalImage.UploadSate.NOT_UPLOAD;
							localImage.networkUrl = null;
							index = getIndexImage(list, src);
						}

					}
					mCarSelectView.addPictureData(list, true);
					Log.d(TAG,
							"更新缩略图之后:"
									+ JSON.toJSONString(mCarSelectView
											.getPictureData()));
					presenterHelper.uploadCarPic(
							mCarSelectView.getPictureData(), mCarSelectView);
					// If the viewer is still open, it is refreshed with the updated list and moved
					// to the edited picture's position.
					if (mCarImageViewReference != null
							&& mCarImageViewReference.get() != null) {
						Log.d(TAG,
								"更新viewgager:"
										+ JSON.toJSONString(mCarSelectView
												.getPictureData()));
						Log.d(TAG,
								"更新位置:"
										+ getPosition(dst,
												mCarSelectView.getPictureData()));
						mCarImageViewReference.get()
								.onImageRefresh(mCarSelectView
										.getPictureData(),
										getPosition(dst, mCarSelectView
												.getPictureData()));
					}
				}
			}
			break;
		case 0x3:
			// 拍照返回
			if (resultCode == Activity.RESULT_OK) {
				Logger.d(TAG, "拍照后返回");
				if (activity.zhengJianPicFile != null) {
					activity.setOnBusy(true);
					// The compressed document photo is bounded to 1024 by 1024; the callback
					// receives onClickViewId, so it fills whichever slot opened the action sheet.
					CompressImageCompleteResult cicr = new CompressImageCompleteResult();
					cicr.setId(onClickViewId);
					CompressUtils.getCompressedBitmapFileAsyc(
							activity.zhengJianPicFile.getPath(), 1024, 1024,
							cicr);

				} else {
					Crouton.makeText(activity, "获取相机照片失败，请重新拍照", Style.ALERT)
							.show();
				}
			}
			break;
		case 0x4:
			// 相册返回
			if (resultCode == Activity.RESULT_OK) {
				Cursor cursor = null;
				try {
					Logger.d(TAG, "选择后返回");
					// The gallery URI is resolved to a file path through the MediaStore DATA
					// column; a null data, empty cursor or missing column throws, and the catch
					// shows the retry alert.
					Uri uri = data.getData();
					Logger.d(TAG, uri.toString());
					String[] proj = { MediaStore.Images.Media.DATA };
					Log.d(TAG, "proj：" + proj.toString());
					cursor = activity.managedQuery(uri, proj, null, null, null);
					int actual_image_column_index = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();
					String img_path = cursor
							.getString(actual_image_column_index);
					Log.d(TAG, "从相册返回图片路径：" + img_path);
					File file = new File(img_path);
					// The bitmap is scaled to 1024 bounds on this thread, and only the write to a
					// file runs asynchronously through the same completion callback as the camera
					// path.
					Bitmap bitmap = CompressUtils.getCompressedBitmap(
							file.getPath(), 1024, 1024);
					activity.setOnBusy(true);
					CompressImageCompleteResult cicr = new CompressImageCompleteResult();
					cicr.setId(onClickViewId);
					CompressUtils.getCompressedBitmapFileAsyc(
							bitmap, cicr);

				} catch (Exception e) {
					Log.d(TAG, "从相册返回异常：" + e.getMessage());
					e.printStackTrace();
					Crouton.makeText(activity, "获取相册照片失败，请重新选择", Style.ALERT)
							.show();
				} finally {
					try {
						if (cursor != null) {
							// The cursor is closed here only when the parsed SDK level is below
							// 14; any error while closing is swallowed.
							int currentapiVersion = Integer
									.parseInt(Build.VERSION.SDK);
							if (currentapiVersion < 14) {
								cursor.close();
							}
						}
					} catch (Exception e) {
					}
				}
			}
			break;
		case 5:
			// 选择品牌返回
			if (resultCode == Activity.RESULT_OK) {
				CarBrandInfoVo brandvo = (CarBrandInfoVo) data
						.getSerializableExtra("resultVo");
				activity.setBrandData(brandvo);
			}
			break;
		case 6:
			// 选择颜色返回
			if (resultCode == Activity.RESULT_OK) {
				SelectListItemVo sVo = (SelectListItemVo) data
						.getSerializableExtra("resultVo");
				ColorVo colorvo = new ColorVo();
				// The color item's data field must hold a numeric string, because it is parsed
				// with Long.valueOf.
				colorvo.setI(Long.valueOf((String) sVo.getData()));
				colorvo.setText(sVo.getName());
				colorvo.setV(sVo.getId());
				colorvo.setColorType(sVo.getColorType());
				Logger.d(TAG, "colorvo:" + JSON.toJSONString(colorvo));
				activity.setColorData(colorvo);

			}
			break;
		case 7:
			// 选择发布详情返回
			if (resultCode == Activity.RESULT_OK) {
				CarPublishDetailVo vo = (CarPublishDetailVo) data
						.getSerializableExtra("resultVo");
				activity.setPublishDetailData(vo);
			}
			break;
		case 8:
			// 选择服务城市返回
			if (resultCode == Activity.RESULT_OK) {
				City vo = (City) data.getSerializableExtra("city_out");
				activity.setCityInfo(vo);
				// Both the id and the name are stored Base64-encoded under per-uid keys;
				// initCityData reads these keys for non-VIP users.
				saveCityToLocal("publish_city_id", vo.getId());
				saveCityToLocal("publish_city_name", vo.getName());
			}
			break;
		}
	}

	/**
	 * Returns the index of the first picture matching src, or -1: uploaded entries compare their
	 * URL with "/big/" turned into "/tiny/", so one ending "/big/a.jpg" matches src ending
	 * "/tiny/a.jpg", and other entries compare their local path; entries in any other state are
	 * skipped.
	 */
	private int getIndexImage(ArrayList<LocalImage> localImageList, String src) {
		int index = -1;
		for (int i = 0; i < localImageList.size(); i++) {
			switch (localImageList.get(i).uploadSate) {
			case SUCCESS_UPLOAD:
				if (localImageList.get(i).networkUrl.replace("/big/", "/tiny/")
						.equals(src))
					index = i;
				break;
			case FAIL_UPLOAD:
				if (localImageList.get(i).path.equals(src))
					index = i;
				break;
			case NOT_UPLOAD:
				if (localImageList.get(i).path.equals(src))
					index = i;
				break;
			default:
				break;
			}
			if (index >= 0)
				break;
		}
		return index;
	}

	/**
	 * Keys take the form key_uid, so each user keeps a separate stored city.
	 */
	private void saveCityToLocal(String key, String value) {
		String uid = String.valueOf(User.getInstance().getUid());
		String data = StringUtils.getBase64EncodeStr(value);
		SharedPreferencesUtil.getInstance(App.getApp().getApplicationContext()).setString(key + "_" + uid, data);
	}

	/**
	 * Sets the grid's picture limit and fragment manager and installs the callbacks that turn grid
	 * taps into camera, selector, viewer and re-upload actions.
	 */
	private void initImageGridView(CarPublishSelectView gridView) {
		gridView.setMaxPicture(mMaxPictureCount);
		gridView.setFragmentManager(activity.getSupportFragmentManager());

		gridView.setListener(new CarPublishSelectView.ISelectPictureListener() {
			@Override
			public void onFinishImageLoaderAllPictureSuccess() {

			}

			@Override
			public void onFinishImageLoaderAllPictureFail() {

			}

			@Override
			public void onClickTakePicture() {

				File file = new File(Environment.getExternalStorageDirectory()
						+ "/58cheshangtong/images");
				file.mkdirs();
				String fileName = String.valueOf(System.currentTimeMillis())
						+ ".jpg";
				// picFile is set before the camera starts and is read back on the TAKE_PICTURE
				// result.
				picFile = new File(file, fileName);
				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(picFile));
				activity.startActivityForResult(intent, TAKE_PICTURE);
				Logger.trace("car_publish_image_from_camera");
			}

			@Override
			public void onSelectPicture() {
				Intent intent = new Intent(activity,
						SelectPictureActivity.class);
				Bundle bundle = new Bundle();
				// The selector receives the current grid list and the picture limit, and returns
				// its result on code 0 with result 51201.
				bundle.putSerializable("SELECTED_PICTURE", getView()
						.getCarPublishSelectView().getPictureData());
				Log.d(TAG,
						"dataList:"
								+ JSON.toJSONString(getView()
										.getCarPublishSelectView()
										.getPictureData()));
				bundle.putInt("SIZE", mMaxPictureCount);
				intent.putExtras(bundle);
				activity.startActivityForResult(intent,
						SELECTED_PICTURE);

			}

			@Override
			public void onClickPicture(List<LocalImage> pictures, String url) {
				int position = getPosition(url, pictures);
				CarLocalImageView carLocalImageView = new CarLocalImageView();
				// A new viewer replaces the weak reference each time, so later refreshes and
				// deletions reach only the viewer opened last.
				mCarImageViewReference = new WeakReference<CarLocalImageView>(carLocalImageView);

				carLocalImageView.setIImageRefresh(
						CSTCarPublishPresenter.this);
				carLocalImageView.setImages(pictures);
				carLocalImageView.setInitPosition(position);
				carLocalImageView.show(activity.getSupportFragmentManager());
			}

			@Override
			public void onClickReUpload(int position, String url) {
				// Re-upload ignores the position and URL and passes the whole grid list to the
				// helper again.
				presenterHelper.uploadCarPic(
						mCarSelectView.getPictureData(), mCarSelectView);
			}
		});

	}

	/**
	 * 获取当前展示图片在list中的位置
	 */
	public int getPosition(String url, List<LocalImage> pictures) {
		int result = 0;
		if (url.startsWith("http://")) {
			for (int i = 0; i < pictures.size(); i++) {
				if (TextUtils.equals(url, pictures.get(i).networkUrl))
					result = i;
			}
		} else {
			String arr[] = url.split("/");
			String source = arr[arr.length - 1];
			for (int i = 0; i < pictures.size(); i++) {
				if (!TextUtils.isEmpty(pictures.get(i).path)) {
					String temp[] = pictures.get(i).path.split("/");
					if (TextUtils.equals(source, temp[temp.length-1])) {
						result = i;
					}
				}
			}

		}
		return result;
	}

	@Override
	public void onImageDelete(List<LocalImage> images, int position) {

		Reference<?> reference = mCarImageViewReference;
		ArrayList<LocalImage> list = (ArrayList<LocalImage>) images;
		if (position < 0 || position > images.size())
			position = 0;

		if (mCarSelectView != null) {
			mCarSelectView.addPictureData(list, true);
		}
		if (reference != null && reference.get() != null) {
			Logger.d("BUGFIX", "mCarImageViewReference.get() is not null");
			if (list.size() <= 0) {
				if (reference.get() instanceof CarLocalImageView) {
					((CarLocalImageView) reference.get()).dismiss();
				} else if (reference.get() instanceof LocalImageView) {
					((LocalImageView) reference.get()).dismiss();
				}
			} else {
				if (reference.get() instanceof CarLocalImageView) {
					((CarLocalImageView) reference.get()).onImageDelete(images,
							position);
				} else if (reference.get() instanceof LocalImageView) {
					((LocalImageView) reference.get())
							.onImageDelete(images, position);
				}
			}

		} else {
			Logger.d("BUGFIX", "mCarImageViewReference.get() is null");
		}

	}

	@Override
	public void onImagePositionChanged(List<LocalImage> images, int position) {
		// The incoming list is copied into a new ArrayList, and a null list becomes empty; the
		// grid gets the copy, and the viewer is then refreshed from the grid's own data.
		List<LocalImage> tempList = new ArrayList<LocalImage>();
		if (images != null)
			tempList.addAll(images);
		ArrayList<LocalImage> list = (ArrayList<LocalImage>) tempList;
		if (mCarSelectView != null) {
			mCarSelectView.addPictureData(list, true);
		}
		if (mCarImageViewReference != null
				&& mCarImageViewReference.get() != null) {
			mCarImageViewReference.get().onImagePositionChanged(
					mCarSelectView.getPictureData(), position);
		}
	}

	/**
	 * Loads the post being modified by its post id, setting the busy flag in onBefore and clearing
	 * it in onAfter; respCode 0 passes respData to the activity, and any other code or a parse
	 * error shows an alert.
	 */
	private void getPublishInfo() {
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("infoid", String.valueOf(carDataVO.getmPostID()));
		Logger.d(TAG, paramsMap.toString());
		CarHttpClient.getInstance().get(Config.GET_PUBLISH_MODIFY_DATA_URL,
				paramsMap, new CommonCallBack<String>() {

					@Override
					public void onAfter() {
						super.onAfter();
						activity.setOnBusy(false);
					}

					@Override
					public void onBefore(Request request) {
						super.onBefore(request);
						activity.setOnBusy(true);
					}

					@Override
					public void onError(int requestCode, Exception e) {
						Logger.d(TAG, "method--getPublishInfo code:" + requestCode,
                                "Exception:" + e.getMessage());
						Crouton.makeText(activity, "网络异常!", Style.ALERT).show();
					}

					@Override
					public void onResponse(String response) {
						try {
                            Logger.d(TAG, "response:" + response);
                            JSONObject jo = JSON.parseObject(response);
                            if (jo.getIntValue("respCode") == 0) {
                                JSONObject respData = jo.getJSONObject("respData");
                                activity.initModifyData(respData);
                            } else {
                                Crouton.makeText(activity, "发布数据获取失败!", Style.ALERT).show();
                            }
                        } catch (Exception e) {
                            Logger.e(TAG, "Exception:" + e.getMessage());
                            Crouton.makeText(activity, "发布数据异常!", Style.ALERT).show();
                        }
					}

				});

	}

	/**
	 * The contact name and phone are set only when respCode is 0; errors are only logged.
	 */
	private void getUserNameAndTel() {
		CarHttpClient.getInstance().get(Config.GET_USER_INFO_URL, null,
                new JsonCallback<ContactBean>() {
                    @Override
                    public void onError(int requestCode, Exception e) {
                        Logger.d(TAG, "method--getUserNameAndTel code:"
                                        + requestCode, "Exception:" + e.getMessage());
                    }

                    @Override
                    public void onResponse(ContactBean response) {
                        if (response.getRespCode() == 0)
                            activity.setUserNameAndTel(response);
                    }
                });
	}

	/**
	 * Here respCode is compared as the string "0", and respData is taken as the plain city name
	 * paired with the requested id.
	 */
	public void getCityName(final String cityId) {
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("displocalid", cityId);
		Logger.d(TAG, paramsMap.toString());
		CarHttpClient.getInstance().get(Config.GET_CITY_INFO_URL, paramsMap,
				new CommonCallBack<String>() {

					@Override
					public void onError(int requestCode, Exception e) {
                        Logger.d(TAG, "method--getCityName code:" + requestCode,
                                "Exception:" + e.getMessage());
                    }

					@Override
					public void onResponse(String response) {
						try {
							Logger.d(TAG, "response:" + response);
							JSONObject jo = JSONObject.parseObject(response);
							if ("0".equals(jo.getString("respCode"))) {
								String cityName = jo.getString("respData");
								City city = new City(cityId,cityName,null);
								activity.setCityInfo(city);
							} else {
								Logger.d(TAG, "获取用户信息失败");
							}
						} catch (Exception e) {
							Logger.d(TAG, "Exception:" + e.getMessage());
						}
					}

				});
	}

	/**
	 * respData is read as an array of integers; if any element equals 4, both seller-type radio
	 * buttons are locked, and for entry mode 0 the merchant button is also checked first.
	 */
	private void getIsBroker() {
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("uid", String.valueOf(User.getInstance().getUid()));
		Logger.d(TAG, paramsMap.toString());
		CarHttpClient.getInstance().get(Config.GET_IS_BROKER_URL, paramsMap,
				new CommonCallBack<String>() {

					@Override
					public void onError(int requestCode, Exception e) {
                        Logger.d(TAG, "method--getIsBroker code:" + requestCode,
                                "Exception:" + e.getMessage());
                    }

					@Override
					public void onResponse(String response) {
						try {
							Logger.d(TAG, "response:" + response);
							JSONObject jo = JSONObject.parseObject(response);
							if ("0".equals(jo.getString("respCode"))) {
								JSONArray joArr = jo.getJSONArray("respData");
								for (Object obj : joArr) {
									if ((Integer) obj == 4) {
										if (isfrom == 1 || isfrom == 2){
                                        }else{
                                            getView().getShangJiaRb().setChecked(true);
                                        }
										getView().getShangJiaRb().setClickable(
												false);
										getView().getGenRenRb().setClickable(
												false);
										break;
									}
								}
							} else {
								Logger.d(TAG, "获取用户信息失败");
							}
						} catch (Exception e) {
							Logger.d(TAG, "Exception:" + e.getMessage());
						}
					}

				});
	}

	@Override
	public void detachView() {
		if (EventDispater.getDefault().isRegistered(presenterHelper)) {
			EventDispater.getDefault().unRegister(presenterHelper);
		}
		super.detachView();
	}

	@Override
	public void onDismiss(Fragment actionSheet, boolean isCancel) {
		// 当actionSheet消失的时候调用
	}

	/**
	 * Compression callback for the two document slots; the id chosen when the action sheet opened
	 * decides which slot's LocalImage receives the compressed file.
	 */
	class CompressImageCompleteResult implements
			CompressUtils.ICompressImageCompleteResult {
		private int id;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		@Override
		public void onResult(File file) {
			// Fills the slot with the compressed path, marks it not uploaded, shows the waiting
			// indicator and starts that single-image upload; the image view is then loaded with
			// the default picture resource.
			activity.setOnBusy(false);
			Logger.d(TAG, "压缩后获得图片：", file.getPath());
			ImageView imageView = null;
			Logger.d(TAG, "点击id：", id);
			if (id == R.id.car_vin_img) {
				activity.vinLocalImage.path = file.getPath();
				activity.vinLocalImage.uploadSate = LocalImage.UploadSate.NOT_UPLOAD;
				activity.vin_upload_progress.setVisibility(View.GONE);
				activity.vin_wait_upload.setVisibility(View.VISIBLE);
				imageView = getView().getVinImg();
				getView().getVinDelImg().setVisibility(View.INVISIBLE);
				ArrayList<LocalImage> imageList = new ArrayList<LocalImage>();
				imageList.add(activity.vinLocalImage);
				presenterHelper.uploadZJXXImg(imageList,R.id.car_vin_img);
			} else if (id == R.id.car_xingshizheng_img) {
				activity.xSZLocalImage.path = file.getPath();
				activity.xSZLocalImage.uploadSate = LocalImage.UploadSate.NOT_UPLOAD;
				activity.xSZLocalImage.uploadSate = LocalImage.UploadSate.NOT_UPLOAD;
				activity.xsz_upload_progress.setVisibility(View.GONE);
				activity.xsz_wait_upload.setVisibility(View.VISIBLE);
				imageView = getView().getXingShiZhengImg();
				getView().getXingShiZhengDelImg().setVisibility(View.INVISIBLE);
				ArrayList<LocalImage> imageList = new ArrayList<LocalImage>();
				imageList.add(activity.xSZLocalImage);
				presenterHelper.uploadZJXXImg(imageList,R.id.car_xingshizheng_img);
			}
			GlideLoader.getInstance()
	        	.buildDisplayer(GlideDisplayerUtils.getDefaultDisplayer())
	        	.displayImage(imageView, R.drawable.default_picture);
		}
	}
}
