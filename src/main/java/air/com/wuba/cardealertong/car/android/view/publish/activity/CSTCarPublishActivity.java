/*
 * Backs a car publish form: onCreate inflates the layout, binds the widgets in initView, then
 * hands the launching intent to the presenter, which drives the screen through the
 * CSTCarPublishView getters and the public setters here. Form state lives partly in widget text
 * and tags and partly in public fields: the pinpai, chexi and chexing name/V/I triples, the hidden
 * Vids, colorKey, cityId, the two LocalImage slots and carPublishDetailVo. initDataFromDraft fills
 * that state from a saved draft, and initModifyData fills it from a JSONObject with a different
 * key set. getDraftData serializes the state back into the shape initDataFromDraft reads.
 * setShangPaiDate derives the nianjian and jiaoqiang dates, stored as a year followed by a
 * two-digit month, such as "201903".
 */
package air.com.wuba.cardealertong.car.android.view.publish.activity;

import air.com.wuba.cardealertong.R;
import car.wuba.saas.publish.bean.ContactBean;
import air.com.wuba.cardealertong.car.android.presenter.publish.CSTCarPublishPresenter;
import air.com.wuba.cardealertong.car.android.view.BaseActivity;
import air.com.wuba.cardealertong.car.android.view.publish.model.ColorVo;
import air.com.wuba.cardealertong.car.android.widgets.HeaderView;
import air.com.wuba.cardealertong.car.interfaces.CSTCarPublishView;
import air.com.wuba.cardealertong.car.model.vo.CarBrandInfoVo;
import air.com.wuba.cardealertong.car.model.vo.CarPublishDetailVo;
import air.com.wuba.cardealertong.common.model.vo.City;
import air.com.wuba.cardealertong.common.utils.log.Logger;
import air.com.wuba.cardealertong.common.utils.vo.ShowData;
import air.com.wuba.cardealertong.common.view.component.CarPublishSelectView;
import air.com.wuba.cardealertong.post.model.PostUser;
import air.com.wuba.cardealertong.post.model.vo.DraftBoxItemVo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.android.library.network.imageloader.GlideLoader;
import com.dortefen.android.library.network.imageloader.OnGlideLoadListener;
import com.dortefen.bangbang.uicomponents.IMButton;
import com.dortefen.bangbang.uicomponents.IMEditText;
import com.dortefen.bangbang.uicomponents.IMImageView;
import com.dortefen.bangbang.uicomponents.IMLinearLayout;
import com.dortefen.bangbang.uicomponents.IMRelativeLayout;
import com.dortefen.bangbang.uicomponents.IMTextView;
import com.dortefen.bangbang.uicomponents.imselectpicture.LocalImage;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 
 * 类说明： 车辆发布 <br>
 */

public class CSTCarPublishActivity extends BaseActivity<CSTCarPublishPresenter, CSTCarPublishView> implements CSTCarPublishView{

	private HeaderView headerView;

	private IMRelativeLayout mLayoutContainer;

	private CarPublishSelectView carPublishSelectView;

	private ScrollView scrollView;

	private IMLinearLayout vin_ll;

	private IMEditText vin_txt;

	private IMLinearLayout brand_ll;

	private IMTextView brand_txt;

	private IMLinearLayout color_ll;

	private IMTextView color_txt;

	private IMLinearLayout shangpairiqi_ll;

	private IMTextView shangpairiqi_txt;

	private IMLinearLayout nianjian_group;

	private IMTextView nianjian_txt;

	private IMLinearLayout jiaoqiang_group;

	private IMTextView jiaoqiang_txt;

	private IMLinearLayout xiangxi_ll;

	private IMEditText licheng_txt;

	private IMEditText jiage_txt;

	private RadioButton guohu_yes_rb;

	private RadioButton guohu_no_rb;

	private IMEditText buchong_txt;

	private IMTextView xiangxi_txt;

	private IMImageView car_vin_img;

	private IMImageView car_vin_del_img;

	public TextView vin_wait_upload;

	public ProgressBar vin_upload_progress;

	public ProgressBar xsz_upload_progress;

	public TextView xsz_wait_upload;

	private IMImageView car_xingshizheng_img;

	private IMImageView car_xingshizheng_del_img;

	private IMEditText lianxiren_txt;

	private IMEditText dianhua_txt;

	private IMLinearLayout genren_ll;

	private RadioButton genren_rb;

	private RadioButton shangjia_rb;

	private IMTextView free_publish_tips_txt;

	private IMTextView city_txt;

	private IMLinearLayout city_layout;

	private IMTextView city_name;

	private IMButton save_btn;

	private IMButton publish_btn;

	/**
	 * Full JSON text of the ObjectType object; only initModifyData sets it, and it stores the
	 * object's V in objectTypeVid.
	 */
	public String ObjectType;

	public String displacement;

	public String displacementVid;

	public String kucheid;

	public String kucheVid;

	public String chexibieming;

	public String chexibiemingVid;

	public String gearbox;

	public String gearboxVid;

	public String madein;

	public String madeinVid;

	public String objectTypeVid;

	/**
	 * Selects which colour object initModifyData reads ("cheshenyanse" or "chexingyanse").
	 * getDraftData writes it under 'type', and initDataFromDraft restores it from there.
	 */
	public String colorKey = "cheshenyanse";

	/**
	 * Empty until a draft, modify data or setCityInfo supplies an id; getDraftData writes it as
	 * cityTxt.id.
	 */
	public String cityId = "";

	/**
	 * Only setCityInfo sets this, and only when the city name is non-empty; drafts do not save it.
	 */
	public String serviceCityName = "";

	/**
	 * Upload state and URL or local path of the single vin photo. A draft load replaces the
	 * instance, initModifyData marks it uploaded, and getDraftData recreates it when null.
	 */
	public LocalImage vinLocalImage = new LocalImage();

	/**
	 * Same role as vinLocalImage for the xSZ photo slot, shown in car_xingshizheng_img.
	 */
	public LocalImage xSZLocalImage = new LocalImage();

	/**
	 * getDraftData serializes this and first replaces a null value with an empty PostUser, so the
	 * field is non-null afterwards.
	 */
	public PostUser postUser;

	/**
	 * Holds baoyang, kanchedizhi, guanggao and shangyexian. These round-trip through the draft's
	 * 'detailObj', and setPublishDetailData swaps in the caller's object.
	 */
	public CarPublishDetailVo carPublishDetailVo = new CarPublishDetailVo();
	
	/**
	 * The pinpai, chexi and chexing triples start as empty strings, so getDraftData takes its
	 * non-null branches and the joined brand line never shows "null".
	 */
	public String pinpaiName = "";
	public String pinpaiVid = "";
	public String pinpaiId = "";
	public String chexiName = "";
	public String chexiVid = "";
	public String chexiId = "";
	public String chexingName = "";
	public String chexingVid = "";
	public String chexingId = "";
	
	public File zhengJianPicFile;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		// initView must run before the presenter's init, because init may reach widgets through
		// the getters, and those return null until initView binds them.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cst_car_publish_layout);
		initView();
		mPresenter.init(getIntent());
	}

	@Override
	public CSTCarPublishPresenter createPresenter() {
		// The presenter gets this activity as its view, so presenter calls come back to the
		// getters and setters below.
		return new CSTCarPublishPresenter(this);
	}

	/**
	 * 
	 * 方法说明： 初始化视图<br>
	 */
	private void initView() {
		// Each cast must match the widget type declared in the layout, or a ClassCastException is
		// thrown here. An id missing from the layout leaves its field null.
		headerView = (HeaderView) findViewById(R.id.car_publish_headbar);
		mLayoutContainer = (IMRelativeLayout) findViewById(R.id.template_publish_layout_container);
		carPublishSelectView = (CarPublishSelectView) findViewById(R.id.carPublishSelectView_id);
		scrollView = (ScrollView) findViewById(R.id.scrollView_id);
		vin_ll = (IMLinearLayout) findViewById(R.id.vin_ll);
		vin_txt = (IMEditText) findViewById(R.id.template_vin_txt);
		brand_ll = (IMLinearLayout) findViewById(R.id.brand_ll);
		brand_txt = (IMTextView) findViewById(R.id.template_brand_txt);
		color_ll = (IMLinearLayout) findViewById(R.id.color_ll);
		color_txt = (IMTextView) findViewById(R.id.template_color_txt);
		shangpairiqi_ll = (IMLinearLayout) findViewById(R.id.shanpairiqi_ll);
		shangpairiqi_txt = (IMTextView) findViewById(R.id.template_shanpairiqi_txt);
		nianjian_group = (IMLinearLayout) findViewById(R.id.template_nianjian_group);
		nianjian_txt = (IMTextView) findViewById(R.id.template_nianjian_txt);
		jiaoqiang_group = (IMLinearLayout) findViewById(R.id.template_jiaoqiang_group);
		jiaoqiang_txt = (IMTextView) findViewById(R.id.template_jiaoqiang_txt);
		xiangxi_ll = (IMLinearLayout) findViewById(R.id.xiangxi_ll);
		licheng_txt = (IMEditText) findViewById(R.id.template_licheng_txt);
		jiage_txt = (IMEditText) findViewById(R.id.template_jiage_txt);
		guohu_yes_rb = (RadioButton) findViewById(R.id.template_guohu_yes_rb);
		guohu_no_rb = (RadioButton) findViewById(R.id.template_guohu_no_rb);
		buchong_txt = (IMEditText) findViewById(R.id.template_miaoshu_txt);
		xiangxi_txt = (IMTextView) findViewById(R.id.template_xiangxi_txt);
		car_vin_img = (IMImageView) findViewById(R.id.car_vin_img);
		car_vin_del_img = (IMImageView) findViewById(R.id.car_vin_del_img);
		vin_wait_upload = (TextView) findViewById(R.id.vin_wait_upload);
		vin_upload_progress = (ProgressBar) findViewById(R.id.vin_upload_progress);
		xsz_upload_progress = (ProgressBar) findViewById(R.id.xsz_upload_progress);
		xsz_wait_upload = (TextView) findViewById(R.id.xsz_wait_upload);
		car_xingshizheng_img = (IMImageView) findViewById(R.id.car_xingshizheng_img);
		car_xingshizheng_del_img = (IMImageView) findViewById(R.id.car_xingshizheng_del_img);
		lianxiren_txt = (IMEditText) findViewById(R.id.template_lianxiren_txt);
		dianhua_txt = (IMEditText) findViewById(R.id.template_dianhua_txt);
		genren_ll = (IMLinearLayout) findViewById(R.id.template_genren_layout);
		genren_rb = (RadioButton) findViewById(R.id.template_genren_rb);
		shangjia_rb = (RadioButton) findViewById(R.id.template_shangjia_rb);
		free_publish_tips_txt = (IMTextView) findViewById(R.id.template_free_publish_tips_txt);
		city_layout = (IMLinearLayout) findViewById(R.id.template_city_layout);
		city_txt = (IMTextView) findViewById(R.id.template_city_txt);
		city_name = (IMTextView) findViewById(R.id.template_city_name);
		save_btn = (IMButton) findViewById(R.id.template_save_btn);
		publish_btn = (IMButton) findViewById(R.id.template_publish_btn);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result is forwarded unfiltered; dispatch on requestCode happens in the presenter.
		mPresenter.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 
	 * 方法说明： 根据草稿数据初始化布局<br>
	 * void
	 */
	@SuppressWarnings("serial")
	public void initDataFromDraft(DraftBoxItemVo draftBoxItemVo) {
		// One try wraps the whole restore. Keys read without a containsKey check (pinpai, chexi,
		// chexing, yanseTxt, shangpaiTxt, lichengTxt, vinTxt, zhuanrangTxt, guohuTogle, shenfen)
		// must be present. The first one missing throws, so the fields above it stay filled and
		// everything after is skipped.
		try {
			Log.d(mTag, "draftBoxItemVo.getData:" + JSON.toJSONString(draftBoxItemVo));
			// Draft data is converted to a JSONObject; the cast assumes it has the object shape
			// that getDraftData produces.
			JSONObject jo = (JSONObject) JSON.toJSON(draftBoxItemVo.getData());
			if (jo.containsKey("pictureData")) {
				// Pictures are restored only from a non-empty array; setPictureData then filters
				// them by upload state.
				if (jo.getJSONArray("pictureData").size() > 0) {
					List<LocalImage> tempList = JSON.parseArray(jo.getJSONArray("pictureData").toJSONString(), LocalImage.class);
					ArrayList<LocalImage> localImageList = (ArrayList<LocalImage>) tempList;
					setPictureData(localImageList);
				}
			}

			// 品牌
			pinpaiName = jo.getJSONObject("pinpai").getString("text");
			pinpaiVid = jo.getJSONObject("pinpai").getString("V");
			pinpaiId = jo.getJSONObject("pinpai").getString("I");
			// 车系
			chexiName = jo.getJSONObject("chexi").getString("text");
			chexiVid = jo.getJSONObject("chexi").getString("V");
			chexiId = jo.getJSONObject("chexi").getString("I");
			// 车型
			chexingName = jo.getJSONObject("chexing").getString("text");
			chexingVid = jo.getJSONObject("chexing").getString("V");
			chexingId = jo.getJSONObject("chexing").getString("I");
			// 显示
			brand_txt.setText(pinpaiName + " " + chexiName + " " + chexingName);

			// 车身颜色
			String yanse = jo.getJSONObject("yanseTxt").getString("text");
			String tag = jo.getJSONObject("yanseTxt").getString("tag");

			getColorTxt().setText(yanse);
			getColorTxt().setTag(tag);
			colorKey = jo.getJSONObject("yanseTxt").getString("type");

			// 上牌时间
			String shangpaiTxt = jo.getJSONObject("shangpaiTxt").getString("txt");
			getShangPaiRiQiTxt().setText(shangpaiTxt);

			// 行驶里程
			String lichengTxt = jo.getJSONObject("lichengTxt").getString("txt");
			getLiChengTxt().setText(lichengTxt);
			// vin码
			String vinTxt = jo.getJSONObject("vinTxt").getString("txt");
			getVinTxt().setText(vinTxt);
			// 转让价格
			String zhuanrangTxt = jo.getJSONObject("zhuanrangTxt").getString("txt");
			getJiaGeTxt().setText(zhuanrangTxt);

			// 是否过户
			boolean guohuTogle = jo.getJSONObject("guohuTogle").getBooleanValue("check");
			if (guohuTogle) {
				getGuoHuYesRb().setChecked(true);
			} else {
				getGuoHuNoRb().setChecked(true);
			}

			// 车商
			boolean shenfen = jo.getJSONObject("shenfen").getBooleanValue("check");
			if (shenfen) {
				getShangJiaRb().setChecked(true);
			} else {
				getGenRenRb().setChecked(true);
			}

			// The nianjian and jiaoqiang groups are made visible only when saved text exists;
			// otherwise their visibility stays as the layout set it.
			if (jo.containsKey("nianjian")) {
				String nianjian = jo.getJSONObject("nianjian").getString("txt");
				if (!TextUtils.isEmpty(nianjian)) {
					getNianJianTxt().setText(nianjian);
					getNianJianGroup().setVisibility(View.VISIBLE);
				}
			}

			if (jo.containsKey("jiaoqiangxian")) {
				String jiaoqiangxian = jo.getJSONObject("jiaoqiangxian").getString("txt");
				if (!TextUtils.isEmpty(jiaoqiangxian)) {
					getJiaoQiangTxt().setText(jiaoqiangxian);
					getJiaoQiangGroup().setVisibility(View.VISIBLE);
				}
			}
			
			if (jo.containsKey("buchongTxt")) {
				String buchongTxt = jo.getJSONObject("buchongTxt").getString("txt");
				buchong_txt.setText(buchongTxt);
			}
			
			if (jo.containsKey("lianxiTxt")) {
				String buchongTxt = jo.getJSONObject("lianxiTxt").getString("txt");
				lianxiren_txt.setText(buchongTxt);
			}
			
			if (jo.containsKey("dianhuaTxt")) {
				String buchongTxt = jo.getJSONObject("dianhuaTxt").getString("txt");
				dianhua_txt.setText(buchongTxt);
			}
			
			// The city text and cityId are restored together; serviceCityName is left unchanged.
			if (jo.containsKey("cityTxt")) {
				String buchongTxt = jo.getJSONObject("cityTxt").getString("txt");
				String id = jo.getJSONObject("cityTxt").getString("id");
				city_txt.setText(buchongTxt);
				cityId = id;
			}
			
			// The vin slot is rebuilt by upload state. SUCCESS_UPLOAD shows the network URL with
			// the delete icon visible. NOT_UPLOAD and FAIL_UPLOAD show the local file, hide the
			// delete icon and show the wait label. Any other state leaves the widgets as they are.
			if (jo.containsKey("vinLocalImage")) {
				JSONObject vinLI = jo.getJSONObject("vinLocalImage");
				vinLocalImage = com.alibaba.fastjson.JSONObject.toJavaObject(vinLI, LocalImage.class);
				Log.d(mTag, "vinLocalImage:" + vinLI.toJSONString());
				if (vinLocalImage != null) {
					if(LocalImage.UploadSate.SUCCESS_UPLOAD == vinLocalImage.uploadSate){
						GlideLoader.getInstance().displayImage(this, getVinImg(), Uri.parse(vinLocalImage.networkUrl));
						getVinDelImg().setVisibility(View.VISIBLE);
						vin_upload_progress.setVisibility(View.GONE);
						vin_wait_upload.setVisibility(View.GONE);
					}else if(LocalImage.UploadSate.NOT_UPLOAD == vinLocalImage.uploadSate){
						GlideLoader.getInstance().displayImage(this, getVinImg(), Uri.fromFile(new File(vinLocalImage.path)));
						// INVISIBLE rather than GONE keeps the delete icon's space in the layout.
						getVinDelImg().setVisibility(View.INVISIBLE);
						vin_upload_progress.setVisibility(View.GONE);
						vin_wait_upload.setVisibility(View.VISIBLE);
					}else if(LocalImage.UploadSate.FAIL_UPLOAD == vinLocalImage.uploadSate){
						GlideLoader.getInstance().displayImage(this, getVinImg(), Uri.fromFile(new File(vinLocalImage.path)));
						getVinDelImg().setVisibility(View.INVISIBLE);
						vin_upload_progress.setVisibility(View.GONE);
						vin_wait_upload.setVisibility(View.VISIBLE);
					}
				}
			}
			
			// Mirrors the vin block for the xSZ slot, with the same three upload states and the
			// same widget visibility.
			if (jo.containsKey("xSZLocalImage")) {
				JSONObject xSZLI = jo.getJSONObject("xSZLocalImage");
				xSZLocalImage = com.alibaba.fastjson.JSONObject.toJavaObject(xSZLI, LocalImage.class);
				Log.d(mTag, "xSZLocalImage:" + xSZLI.toJSONString());
				if (xSZLocalImage != null) {
					if(LocalImage.UploadSate.SUCCESS_UPLOAD == xSZLocalImage.uploadSate){
						GlideLoader.getInstance().displayImage(this, getXingShiZhengImg(), Uri.parse(xSZLocalImage.networkUrl));
						getXingShiZhengDelImg().setVisibility(View.VISIBLE);
						xsz_upload_progress.setVisibility(View.GONE);
						xsz_wait_upload.setVisibility(View.GONE);
					}else if(LocalImage.UploadSate.NOT_UPLOAD == xSZLocalImage.uploadSate){
						GlideLoader.getInstance().displayImage(this, getXingShiZhengImg(), Uri.fromFile(new File(xSZLocalImage.path)));
						getXingShiZhengDelImg().setVisibility(View.INVISIBLE);
						xsz_upload_progress.setVisibility(View.GONE);
						xsz_wait_upload.setVisibility(View.VISIBLE);
					}else if(LocalImage.UploadSate.FAIL_UPLOAD == xSZLocalImage.uploadSate){
						GlideLoader.getInstance().displayImage(this, getXingShiZhengImg(), Uri.fromFile(new File(xSZLocalImage.path)));
						getXingShiZhengDelImg().setVisibility(View.INVISIBLE);
						xsz_upload_progress.setVisibility(View.GONE);
						xsz_wait_upload.setVisibility(View.VISIBLE);
					}
				}
			}
			
			// Each detailObj key is optional; an absent key leaves the matching carPublishDetailVo
			// value unchanged.
			if(jo.containsKey("detailObj")){
				JSONObject detail_jo = jo.getJSONObject("detailObj");
				if(detail_jo.containsKey("shangyexian")){
					carPublishDetailVo.setShangyexian(detail_jo.getString("shangyexian"));
				}
				if(detail_jo.containsKey("baoyang")){
					boolean boyangstr = detail_jo.getBoolean("baoyang");
					if(boyangstr){
						carPublishDetailVo.setBaoyang(true);
					}else{
						carPublishDetailVo.setBaoyang(false);
					}
				}
				if(detail_jo.containsKey("guanggao")){
					carPublishDetailVo.setGuanggao(detail_jo.getString("guanggao"));
				}
				if(detail_jo.containsKey("kanchedizhi")){
					carPublishDetailVo.setKanchedizhi(detail_jo.getString("kanchedizhi"));
				}
			}
			
			// Only these three hidden Vids are in the draft; displacement, gearbox and kucheid
			// values are not restored here.
			if(jo.containsKey("yinhanObj")){
				JSONObject yinhanObj = jo.getJSONObject("yinhanObj");
				if(yinhanObj.containsKey("madeinVid")){
					madeinVid = yinhanObj.getString("madeinVid");
				}
				if(yinhanObj.containsKey("objectTypeVid")){
					objectTypeVid = yinhanObj.getString("objectTypeVid");
				}
				if(yinhanObj.containsKey("chexibiemingVid")){
					chexibiemingVid = yinhanObj.getString("chexibiemingVid");
				}
			}
		} catch (Exception e) {
			// A failure is only logged, and whatever was filled before the exception stays on
			// screen.
			Logger.d(mTag, "initDataFromDraft method Exception:" + e.getMessage());
		}
	}

	/**
	 * Reads a flat key set (Phone, brand, carchexing, vinpic, pic and others) unlike the draft
	 * format. Optional keys are guarded by containsKey. ObjectType, gearbox, madein, kucheid,
	 * chexibieming and displacement are read unguarded at the end, and a missing one throws and
	 * skips the IsBiz step.
	 */
	public void initModifyData(JSONObject jo) {
		try {
			if (jo.containsKey("Phone")) {
				dianhua_txt.setText(jo.getString("Phone"));
			}
			if (jo.containsKey("goblianxiren")) {
				lianxiren_txt.setText(jo.getString("goblianxiren"));
			}
			
			if (jo.containsKey("goblianxiren")) {
				lianxiren_txt.setText(jo.getString("goblianxiren"));
			}
			
			// The 'brand' object supplies the pinpai triple; an absent key keeps the previous
			// values, which start out empty.
			if (jo.containsKey("brand")) {
				pinpaiVid = jo.getJSONObject("brand").getString("V");
				pinpaiId = jo.getJSONObject("brand").getString("I");
				pinpaiName = jo.getJSONObject("brand").getString("text");
			}
			
			if(jo.containsKey("chexi")){
				chexiName = jo.getJSONObject("chexi").getString("text");
				chexiVid = jo.getJSONObject("chexi").getString("V");
				chexiId = jo.getJSONObject("chexi").getString("I");
			}
			
			if(jo.containsKey("carchexing")){
				chexingName = jo.getJSONObject("carchexing").getString("text");
				chexingVid = jo.getJSONObject("carchexing").getString("V");
				chexingId = jo.getJSONObject("carchexing").getString("I");
			}
			// Absent parts join as empty strings, so only a chexi of "B" gives "  B " with the
			// blank names.
			brand_txt.setText(pinpaiName + " " + chexiName + " " + chexingName);
			
			if (jo.containsKey("rundistance")) {
				getLiChengTxt().setText(jo.getString("rundistance"));
			}
			
			if (jo.containsKey("vin")) {
				getVinTxt().setText(jo.getString("vin"));
			}
			
			if (jo.containsKey("MinPrice")) {
				getJiaGeTxt().setText(jo.getString("MinPrice"));
			}
			
			// Only an exact match with the fixed code string checks the Yes button; any other
			// value checks No.
			if (jo.containsKey("guohufeiyong")) {
				boolean Incluseguofu = "553663".equals(jo.getString("guohufeiyong")) ? true : false;
				if(Incluseguofu){
					getGuoHuYesRb().setChecked(true);
				}else{
					getGuoHuNoRb().setChecked(true);
				}
			}
			
			// cjshijian and qxshijian arrive as year|month and are normalized by castToNianYue,
			// for example "2019|3" becomes "201903".
			if(jo.containsKey("cjshijian")){
				String nianjian = jo.getString("cjshijian");
				if(!TextUtils.isEmpty(nianjian)){
					getNianJianTxt().setText(castToNianYue(nianjian));
					getNianJianGroup().setVisibility(View.VISIBLE);
				}
			}
			
			if(jo.containsKey("qxshijian")){
				String jiaoqiangxian = jo.getString("qxshijian");
				if(!TextUtils.isEmpty(jiaoqiangxian)){
					getJiaoQiangTxt().setText(castToNianYue(jiaoqiangxian));
					getJiaoQiangGroup().setVisibility(View.VISIBLE);
				}
			}
			
			if(jo.containsKey("syshijian")){
				carPublishDetailVo.setShangyexian(castToNianYue(jo.getString("syshijian")));
			}
			
			// baoyang is true only when the value equals the fixed code string, otherwise false.
			if(jo.containsKey("baoyang")){
				String boyangstr = jo.getString("baoyang");
				if("515673".equals(boyangstr)){
					carPublishDetailVo.setBaoyang(true);
				}else{
					carPublishDetailVo.setBaoyang(false);
				}
			}
			
			// guanggao is taken from Title only when the title splits on "-" into exactly two
			// parts. For example "X-Y" gives "Y", while "X-Y-Z" or a title with no dash leaves
			// guanggao unchanged.
			if(jo.containsKey("Title")){
				String title = jo.getString("Title");
				String[] titleArr = title.split("-");
				if(titleArr.length == 2){
					carPublishDetailVo.setGuanggao(titleArr[1]);
				}
			}
			
			if(jo.containsKey("caraddress")){
				carPublishDetailVo.setKanchedizhi(jo.getString("caraddress"));
			}
			
		
			// A non-empty vinpic is treated as an uploaded image: the URL and SUCCESS_UPLOAD are
			// stored in vinLocalImage and then displayed with no wait label or progress bar.
			if(jo.containsKey("vinpic")){
				if(!TextUtils.isEmpty(jo.getString("vinpic"))){
					final String networkUrl = jo.getString("vinpic");
					Log.d(mTag, "vinpic:" + networkUrl);
					if (!TextUtils.isEmpty(networkUrl)) {
						vinLocalImage.networkUrl = networkUrl;
						vinLocalImage.uploadSate = LocalImage.UploadSate.SUCCESS_UPLOAD;
						// The listener installed on the shared loader only logs whether the vin
						// image loaded.
						GlideLoader.getInstance().setLoadListener(new OnGlideLoadListener() {
							
							@Override
							public void onLoadStart(Drawable placeholder) {
								
							}
							
							@Override
							public void onLoadFail(Drawable errorDrawable) {
								Log.d(mTag, "加载Vin图失败");
							}
							
							@Override
							public void onLoadCancel(Drawable placeholder) {
								
							}
							
							@Override
							public void onLoadSuccess(Bitmap resource) {
								Log.d(mTag, "加载Vin图成功");
								
							}
						});
						GlideLoader.getInstance().displayImage(this, getVinImg(), Uri.parse(networkUrl));
						// The delete icon stays hidden for images loaded this way.
						car_vin_del_img.setVisibility(View.INVISIBLE);
						vin_upload_progress.setVisibility(View.GONE);
						vin_wait_upload.setVisibility(View.GONE);
					}
				}
			}

			// Same handling as vinpic, applied to xSZLocalImage and the xSZ image view.
			if(jo.containsKey("yczbpic")){
				if(!TextUtils.isEmpty(jo.getString("yczbpic"))){
					final String networkUrl = jo.getString("yczbpic");
					Log.d(mTag, "yczbpic:" + networkUrl);
					if (!TextUtils.isEmpty(networkUrl)) {
						xSZLocalImage.networkUrl = networkUrl;
						xSZLocalImage.uploadSate = LocalImage.UploadSate.SUCCESS_UPLOAD;
						GlideLoader.getInstance().setLoadListener(new OnGlideLoadListener() {
							
							@Override
							public void onLoadStart(Drawable placeholder) {
								
							}
							
							@Override
							public void onLoadFail(Drawable errorDrawable) {
								Log.d(mTag, "加载行驶证图失败:");
							}
							
							@Override
							public void onLoadCancel(Drawable placeholder) {
								
							}
							
							@Override
							public void onLoadSuccess(Bitmap resource) {
								Log.d(mTag, "加载行驶证图成功:");
								
							}
						});
						GlideLoader.getInstance().displayImage(this, car_xingshizheng_img, Uri.parse(networkUrl));
						car_xingshizheng_del_img.setVisibility(View.INVISIBLE);
						xsz_upload_progress.setVisibility(View.GONE);
						xsz_wait_upload.setVisibility(View.GONE);
					}
				}
			}
			
			
			// 车身颜色
			colorKey = "cheshenyanse";
			getColorTxt().setTag("{id:,"+1+"}");
			if(jo.containsKey("colorType")){
				colorKey = jo.getString("colorType");
			}
			
			// Only the two known colour keys fill text and tag. For any other colorType the colour
			// text is unchanged and the placeholder tag remains.
			if("cheshenyanse".equals(colorKey)){
				getColorTxt().setText(jo.getJSONObject("cheshenyanse").getString("text"));
				getColorTxt().setTag(jo.getJSONObject("cheshenyanse").toJSONString());
			}else if("chexingyanse".equals(colorKey)){
				getColorTxt().setText(jo.getJSONObject("chexingyanse").getString("text"));
				getColorTxt().setTag(jo.getJSONObject("chexingyanse").toJSONString());
			}
			
			// Only the id is stored here; the name is looked up by the presenter, and city_txt is
			// not set at this point.
			if(jo.containsKey("DispLocalID")){
				cityId = jo.getString("DispLocalID");
				mPresenter.getCityName(cityId);
			}
			
			if(jo.containsKey("Content")){
				buchong_txt.setText(jo.getString("Content"));
			}
			
			// The first four characters are read as the year. A year from 1 to 1994 shows "1995前",
			// as in "199003"; any other value is shown as received. A value shorter than four
			// characters throws, and the outer catch handles it.
			if(jo.containsKey("shangpainianyue")){
				String shangpainianyue = jo.getString("shangpainianyue");
				String temp = shangpainianyue.substring(0, 4);
				if(Integer.parseInt(temp) > 0 && Integer.parseInt(temp) < 1995){
					getShangPaiRiQiTxt().setText("1995前");
				}else{
					getShangPaiRiQiTxt().setText(shangpainianyue);
				}
			}
			
			
			// pic is a "|"-separated list of relative paths. Each non-empty path is prefixed with
			// the image host, and "/big/" or "/small/" is rewritten to "/tiny/". For example
			// "/p/big/a.jpg" becomes host + "/p/tiny/a.jpg". Each result becomes a LocalImage
			// marked SUCCESS_UPLOAD, and empty segments are skipped.
			if (jo.containsKey("pic")) {
				String pic_str = jo.getString("pic");
				String [] pic_arr = pic_str.split("\\|");
				int len = pic_arr.length;
				String[] final_pic_arr = new String[len];
				Logger.d(mTag, "len:" + len + " " + JSON.toJSONString(pic_arr));
				ArrayList<LocalImage> localImageList = new ArrayList<LocalImage>();
				for (int i = 0; i < len; i++) {
					if (!TextUtils.isEmpty(pic_arr[i])) {
						String tempurl = "http://pic2.cdn.example" + pic_arr[i];
						tempurl = tempurl.replace("/big/", "/tiny/");
						tempurl = tempurl.replace("/small/", "/tiny/");
						final_pic_arr[i] = tempurl;
						LocalImage localImage = new LocalImage();
						localImage.uploadSate = LocalImage.UploadSate.SUCCESS_UPLOAD;
						localImage.networkUrl = tempurl;
						localImageList.add(localImage);
					}
				}
				setPictureData(localImageList);
			}
			
			// Each of these six objects is kept both as full JSON text and as its V value.
			ObjectType = jo.getJSONObject("ObjectType").toJSONString();
			objectTypeVid = jo.getJSONObject("ObjectType").getString("V");
			
			gearbox = jo.getJSONObject("gearbox").toJSONString();
			gearboxVid = jo.getJSONObject("gearbox").getString("V");
			
			madein = jo.getJSONObject("madein").toJSONString();
			madeinVid = jo.getJSONObject("madein").getString("V");
			
			kucheid = jo.getJSONObject("kucheid").toJSONString();
			kucheVid = jo.getJSONObject("kucheid").getString("V");
			
			chexibieming = jo.getJSONObject("chexibieming").toJSONString();
			chexibiemingVid = jo.getJSONObject("chexibieming").getString("V");
			
			displacement = jo.getJSONObject("displacement").toJSONString();
			displacementVid = jo.getJSONObject("displacement").getString("V");
			
			// IsBiz true selects shangjia_rb and false selects genren_rb, the same mapping as the
			// draft's 'shenfen'.
			if (jo.containsKey("IsBiz")) {
				boolean isBiz = jo.getBoolean("IsBiz");
				if(isBiz){
					getShangJiaRb().setChecked(true);
				}else{
					getGenRenRb().setChecked(true);
				}
			}
			
			
		} catch (Exception e) {
			Log.e(mTag, "初始化修改数据异常:" + e.getMessage());
		}
	}

	
	/**
	 * Normalizes "year|month" to year plus a two-digit month: "2019|3" becomes "201903" and
	 * "2019|12" becomes "201912". Text without "|" is returned unchanged, as are null and "". A
	 * value with nothing after the bar splits into one element and throws at arr[1].
	 */
	private  String castToNianYue(String s){
		if(!TextUtils.isEmpty(s)){
			String nianyue = s;
			if(nianyue.indexOf("|") != -1){
				String[] arr = nianyue.split("\\|");
				nianyue = arr[0];
				if(arr[1].length() == 1){
					nianyue += "0"+arr[1];
				}else{
					nianyue += arr[1];
				}
				
			}
			return nianyue;
		}
		return s;
	}
	
	/**
	 * 
	 * 方法说明： 设置图片数据<br>
	 * void
	 */
	public void setPictureData(ArrayList<LocalImage> localList) {
		// Only non-null entries that have a networkUrl and whose state is not UPLOADING,
		// FAIL_UPLOAD or NOT_UPLOAD are kept. Of those, SUCCESS_UPLOAD entries go to temp, which
		// is all the select view receives. The input list is changed in place: rejected entries,
		// and entries with another state whose local file is missing, are removed. For [uploaded
		// with URL, NOT_UPLOAD, null], temp and localList both end as the first entry.
		ArrayList<LocalImage> temp = new ArrayList<LocalImage>();
		if (localList != null) {
			for (int i = 0; i < localList.size(); i++) {
				LocalImage localImage = localList.get(i);
				
				if(localImage != null && localImage.uploadSate != LocalImage.UploadSate.UPLOADING && localImage.uploadSate != LocalImage.UploadSate.FAIL_UPLOAD && localImage.uploadSate != LocalImage.UploadSate.NOT_UPLOAD && localImage.networkUrl != null){
					if(LocalImage.UploadSate.SUCCESS_UPLOAD == localList.get(i).uploadSate){
						String networkUrl = localList.get(i).networkUrl;
						localImage.networkUrl = networkUrl;
						temp.add(localImage);
					}else{
						File f = new File(localList.get(i).path);
						if(f.exists()){
							Logger.d(mTag, localList.get(i).path);
						}else{
							localList.remove(i);
							// 删除后下一项移到当前位置，需重新检查
							i--;
						}
					}
				}else{
					localList.remove(i);
					i--;
				}
			}
			// A null list or an unbound select view shows nothing.
			if (carPublishSelectView != null) {
				Log.d(mTag, "localImageList:" + JSON.toJSONString(temp));
				// The second argument is passed as true for every call from this class.
				carPublishSelectView.addPictureData(temp, true);
			}
		}
	}

	/**
	 * Takes the pinpai, chexi and chexing triples and three hidden Vids from the picker result. It
	 * then clears the colour text and tag, so getDraftData writes an empty colour object until a
	 * colour is picked again.
	 */
	public void setBrandData(CarBrandInfoVo brandvo) {
		// 品牌
		pinpaiName = brandvo.brandName;
		pinpaiVid = brandvo.brandVid;
		pinpaiId = brandvo.brandId;
		
		// 车系
		chexiName = brandvo.lineName;
		chexiVid = brandvo.lineVid;
		chexiId  = brandvo.lineId;

		// 车型
		chexingName = brandvo.typeName;
		chexingVid = brandvo.typeVid;
		chexingId = brandvo.typeId;

		madeinVid = brandvo.madeinVid;
		objectTypeVid = brandvo.objectTypeVid;
		chexibiemingVid = brandvo.chexibiemingVid;

		brand_txt.setText(pinpaiName + " " + chexiName + " " + chexingName);
		getColorTxt().setText("");
		getColorTxt().setTag(null);
	}

	/**
	 * The tag holds the whole ColorVo as JSON text; getDraftData saves it under yanseTxt.tag, and
	 * initDataFromDraft restores it.
	 */
	public void setColorData(ColorVo colorvo) {
		colorKey = colorvo.getColorType();
		getColorTxt().setText(colorvo.getText());
		getColorTxt().setTag(JSON.toJSONString(colorvo));
	}
	
	/**
	 * sd1 carries the year and sd2 the month. An sd1 value of 1994 is the "before 1995" choice: it
	 * shows only the year label and computes both dates as if registered in January 1995.
	 * Otherwise both labels are parsed as integers, so they must be numeric, and the dates are
	 * computed from them.
	 */
	public void setShangPaiDate(ShowData sd1, ShowData sd2){
		if(1994 == (Integer) sd1.mValue){
			shangpairiqi_txt.setText(sd1.mLabel);
		}else{
			shangpairiqi_txt.setText(sd1.mLabel + sd2.mLabel);
		}
		
		getNianJianGroup().setVisibility(View.VISIBLE);
		String tempStr = "";
		if(1994 == (Integer) sd1.mValue){
			tempStr = getNianJianDate(1995,1);
			getNianJianTxt().setText(tempStr);
			getJiaoQiangGroup().setVisibility(View.VISIBLE);
			getJiaoQiangTxt().setText(getJiaoQiangDate(1995,1));
		}else{
			// Integer.valueOf throws NumberFormatException if either label is not numeric.
			int spY = Integer.valueOf(sd1.mLabel);
			int spM = Integer.valueOf(sd2.mLabel);
			tempStr = getNianJianDate(spY,spM);
			getNianJianTxt().setText(tempStr);
			
			getJiaoQiangGroup().setVisibility(View.VISIBLE);
			String tempStr1 = "";
			if(1994 == (Integer) sd1.mValue){
				tempStr1 = getJiaoQiangDate(1995,1);
				getJiaoQiangTxt().setText(tempStr1);
			}else{
				tempStr1 = getJiaoQiangDate(spY,spM);
				getJiaoQiangTxt().setText(tempStr1);
			}
		}
	}

	/**
	 * Takes the current year N and month M. For a shangpai year before N-6, the result is N+1 if
	 * the month has passed, else N. For shangpai years from N-6 to N, a month that has passed
	 * gives N+2 for an even year gap and N+1 for an odd one. A month not yet passed gives N for a
	 * nonzero even gap, N+1 for an odd gap and N+2 for the same year. For example, shangpai year
	 * N-2, month 3, with M = 5 gives (N+2) followed by "03".
	 */
	private String getNianJianDate(int spY, int spM){
		long currentTimeMillis = System.currentTimeMillis();
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(currentTimeMillis);
		int nowY = calendar.get(Calendar.YEAR);
		// Calendar months are zero-based, so 1 is added to compare with the 1-12 month from the
		// picker.
		int nowM = calendar.get(Calendar.MONTH)+1; // 月份是从零开始
		int resultY = 0;
		String resultStr = "";
		if(spY < nowY - 6){
			if(spM < nowM){
				resultY = nowY+1;
			}else{
				resultY = nowY;
			}
		}
		
		if((nowY - 6) <= spY && spY <= nowY){
			if(spM < nowM){
				if((nowY - spY) % 2 == 0){
					resultY = nowY+2;
				}else{
					resultY = nowY+1;
				}
			}else{
				if((nowY - spY) % 2 == 0 && nowY != spY){
					resultY = nowY;
				}else if((nowY - spY) % 2 == 1){
					resultY = nowY+1;
				}else if(nowY == spY){
					resultY = nowY+2;
				}
			}
		}
		
		Log.d(mTag,"resultY + spM:"+(resultY + spM));
		// Months below 10 are zero-padded, so month 3 gives "03" and month 11 gives "11"; the
		// result always has six characters for a four-digit year.
		if(spM < 10){
			resultStr = resultY+"0"+spM;
		}else{
			resultStr = "" + resultY + spM;
		}
		return resultStr;
	}

	
	/**
	 * Only the month matters: a month earlier than the current one rolls to next year, and the
	 * current or a later month stays in this year. With current year N and month 5, month 3 gives
	 * (N+1)+"03" and month 5 gives N+"05".
	 */
	private String getJiaoQiangDate(int spY, int spM){
		long currentTimeMillis = System.currentTimeMillis();
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(currentTimeMillis);
		int nowY = calendar.get(Calendar.YEAR);
		int nowM = calendar.get(Calendar.MONTH)+1; // 月份是从零开始
		int resultY = 0;
		String resultStr = "";
		if(spM < nowM){
			resultY = nowY+1;
		}else{
			resultY = nowY;
		}
		if(spM < 10){
			resultStr = resultY+"0"+spM;
		}else{
			resultStr = "" + resultY + spM;
		}
		return resultStr;
	}
	
	
	public void setPublishDetailData(CarPublishDetailVo vo) {
		// Keeps the caller's object itself, so the caller's later changes to it appear in the next
		// getDraftData.
		carPublishDetailVo = vo;
	}

	/**
	 * 
	 * 方法说明： 设置用户联系人和联系电话<br>
	 * void
	 */
	public void setUserNameAndTel(ContactBean contactBean) {
		// Only non-empty values overwrite the fields, so text typed earlier survives an empty
		// contact name or phone; getRespData must be non-null.
		if (contactBean.getRespData().getContactPerson() != null && !contactBean.getRespData().getContactPerson().equals("")) {
			lianxiren_txt.setText(contactBean.getRespData().getContactPerson());
		}
		if (contactBean.getRespData().getPhone() != null && !contactBean.getRespData().getPhone().equals("")) {
			dianhua_txt.setText(contactBean.getRespData().getPhone());
		}
	}

	/**
	 * 
	 * 方法说明： 设置发布城市<br>
	 * void
	 */
	public void setCityInfo(City city) {
		// The id and name are applied independently; an empty name leaves the city text and
		// serviceCityName as they were.
		if (!TextUtils.isEmpty(city.getId())) {
			cityId = city.getId();
		}
		if (!TextUtils.isEmpty(city.getName())) {
			getCityTxt().setText(city.getName());
			serviceCityName = city.getName();
		}
	}

	/**
	 * Builds the draft JSON by hand, using single-quoted keys, and parses it with fastjson. The
	 * keys match what initDataFromDraft reads. Returns the parsed object, or null after logging
	 * the raw text when building or parsing fails.
	 */
	public Object getDraftData(){
		String sbtemp = null;
		Object object = null;
		try {

			StringBuffer sb = new StringBuffer();
			sb.append("{");
			sb.append("'postUser'").append(":");
			if (postUser != null) {
				sb.append(JSON.toJSONString(postUser) + ",");
			} else {
				// A null postUser is replaced on the field itself, not just in the output.
				postUser = new PostUser();
				sb.append(JSON.toJSONString(postUser) + ",");
			}

			sb.append("'pictureData'").append(":");
			// Pictures come from the select view, so it must be bound; a null list is written as
			// an empty array.
			ArrayList<LocalImage> localImageList = carPublishSelectView.getPictureData();
			if (localImageList != null) {
				sb.append(JSONArray.toJSONString(localImageList) + ",");
			} else {
				localImageList = new ArrayList<LocalImage>();
				sb.append(JSONArray.toJSONString(localImageList) + ",");
			}
			
			sb.append("'vinLocalImage'").append(":");
			if (vinLocalImage != null) {
				sb.append(JSON.toJSONString(vinLocalImage));
				sb.append(",");
			} else {
				vinLocalImage = new LocalImage();
				sb.append(JSON.toJSONString(vinLocalImage));
				sb.append(",");
			}
			
			sb.append("'xSZLocalImage'").append(":");
			if (xSZLocalImage != null) {
				sb.append(JSON.toJSONString(xSZLocalImage));
				sb.append(",");
			} else {
				xSZLocalImage = new LocalImage();
				sb.append(JSON.toJSONString(xSZLocalImage));
				sb.append(",");
			}
			
			// "pinpai" 品牌
			sb.append("'pinpai'").append(":");
			sb.append("{");
			if (pinpaiName != null ) {
				sb.append("'V'").append(":");
				sb.append(pinpaiVid != null ? ("'"+pinpaiVid+"'") : "''");
				sb.append(",");
				
				sb.append("'text'").append(":");
				sb.append(pinpaiName != null ? ("'"+pinpaiName+"'") : "''");
				sb.append(",");
				
				sb.append("'I'").append(":");
				sb.append(pinpaiId != null ? ("'"+pinpaiId+"'") : "''");
				sb.append("}");
				sb.append(",");
			} else {
				sb.append("'V'").append(":");
				sb.append("''");
				sb.append(",");
				sb.append("'text'").append(":");
				sb.append("''");
				sb.append(",");
				sb.append("'I'").append(":");
				sb.append("''");
				sb.append("}");
				sb.append(",");
			}
			
			// "chexi" 车系
			sb.append("'chexi'").append(":");
			sb.append("{");
			if (chexiName != null) {
				sb.append("'V'").append(":");
				sb.append(chexiVid != null ? ("'"+chexiVid+"'") : "''");
				sb.append(",");
				
				sb.append("'text'").append(":");
				sb.append(chexiName != null ? ("'"+chexiName+"'") : "''");
				sb.append(",");
				
				sb.append("'I'").append(":");
				sb.append(chexiId != null ? ("'"+chexiId+"'") : "''");
				sb.append("}");
				sb.append(",");
			} else {
				sb.append("'V'").append(":");
				sb.append("''");
				sb.append(",");
				sb.append("'text'").append(":");
				sb.append("''");
				sb.append(",");
				sb.append("'I'").append(":");
				sb.append("''");
				sb.append("}");
				sb.append(",");
			}

			// "chexing" 车型
			sb.append("'chexing'").append(":");
			sb.append("{");
			if (chexingName != null) {
				sb.append("'V'").append(":");
				sb.append(chexingVid != null ? ("'"+chexingVid+"'") : "''");
				sb.append(",");
				
				sb.append("'text'").append(":");
				sb.append(chexingName != null ? ("'"+chexingName+"'") : "''");
				sb.append(",");
				
				sb.append("'I'").append(":");
				sb.append(chexingId != null ? ("'"+chexingId+"'") : "''");
				sb.append("}");
				sb.append(",");
			} else {
				sb.append("'V'").append(":");
				sb.append("''");
				sb.append(",");
				sb.append("'text'").append(":");
				sb.append("''");
				sb.append(",");
				sb.append("'I'").append(":");
				sb.append("''");
				sb.append("}");
				sb.append(",");
			}

			sb.append("'yanseTxt'").append(":").append("{");
			if (!TextUtils.isEmpty(getColorTxt().getText())) {
				sb.append("'text'").append(":");
				sb.append("'" + getColorTxt().getText() + "'");
				sb.append(",");
				
				sb.append("'type'").append(":");
				sb.append("'" + colorKey + "'");
				sb.append(",");

				sb.append("'tag'").append(":");
				Object o = getColorTxt().getTag();
				if (o != null) {
					// A String tag, as set by setColorData or a draft load, is encoded as a quoted
					// JSON string, which initDataFromDraft reads back with getString.
					sb.append(JSON.toJSONString(o));
				} else {
					sb.append("'V'").append(":");
					sb.append("''");
					sb.append(",");
					sb.append("'text'").append(":");
					sb.append("''");
					sb.append(",");
					sb.append("'I'").append(":");
					sb.append("''");
					sb.append("}");
					sb.append(",");
				}
				sb.append("}");
				sb.append(",");
				
			} else {
				sb.append("'V'").append(":");
				sb.append("''");
				sb.append(",");
				sb.append("'text'").append(":");
				sb.append("''");
				sb.append(",");
				sb.append("'I'").append(":");
				sb.append("''");
				sb.append("}");
				sb.append(",");
			}

			sb.append("'shangpaiTxt'").append(":").append("{");
			if (!TextUtils.isEmpty(getShangPaiRiQiTxt().getText())) {
				sb.append("'txt'").append(":");
				sb.append("'" + getShangPaiRiQiTxt().getText() + "'");
				sb.append("}");
				sb.append(",");
			} else {
				sb.append("'txt'").append(":");
				sb.append("''");
				sb.append("}");
				sb.append(",");
			}

			sb.append("'lichengTxt'").append(":").append("{");
			if (!TextUtils.isEmpty(getLiChengTxt().getText())) {
				sb.append("'txt'").append(":");
				// Typed fields go through JSON.toJSONString, which wraps them in double quotes
				// with escaping, instead of the bare single quotes used for picker text.
				sb.append(JSON.toJSONString(getLiChengTxt().getText().toString()));
				sb.append("}");
				sb.append(",");
			} else {
				sb.append("'txt'").append(":");
				sb.append("''");
				sb.append("}");
				sb.append(",");
			}
			
			sb.append("'vinTxt'").append(":").append("{");
			if (!TextUtils.isEmpty(getVinTxt().getText())) {
				sb.append("'txt'").append(":");
				sb.append(JSON.toJSONString(getVinTxt().getText().toString()));
				sb.append("}");
				sb.append(",");
			} else {
				sb.append("'txt'").append(":");
				sb.append("''");
				sb.append("}");
				sb.append(",");
			}
			
			sb.append("'zhuanrangTxt'").append(":").append("{");
			if (!TextUtils.isEmpty(getJiaGeTxt().getText())) {
				sb.append("'txt'").append(":");
				sb.append(JSON.toJSONString(getJiaGeTxt().getText().toString()));
				sb.append("}");
				sb.append(",");
			} else {
				sb.append("'txt'").append(":");
				sb.append("''");
				sb.append("}");
				sb.append(",");
			}
			
			sb.append("'guohuTogle'").append(":").append("{");
			// Stored as a boolean, true only when the Yes button is checked; initDataFromDraft
			// maps false back to No.
			if (getGuoHuYesRb().isChecked()) {
				sb.append("'check'").append(":");
				sb.append(true);
				sb.append("}");
				sb.append(",");
			} else {
				sb.append("'check'").append(":");
				sb.append(false);
				sb.append("}");
				sb.append(",");
			}

			sb.append("'buchongTxt'").append(":").append("{");
			if (!TextUtils.isEmpty(getBuchongTxt().getText())) {
				sb.append("'txt'").append(":");
				sb.append(JSON.toJSONString(getBuchongTxt().getText().toString()));
				sb.append("}");
				sb.append(",");
			} else {
				sb.append("'txt'").append(":");
				sb.append("''");
				sb.append("}");
				sb.append(",");
			}

			sb.append("'lianxiTxt'").append(":").append("{");
			if (!TextUtils.isEmpty(getLianXiRenTxt().getText())) {
				sb.append("'txt'").append(":");
				sb.append(JSON.toJSONString(getLianXiRenTxt().getText().toString()));
				sb.append("}");
				sb.append(",");
			} else {
				sb.append("'txt'").append(":");
				sb.append("''");
				sb.append("}");
				sb.append(",");
			}

			sb.append("'dianhuaTxt'").append(":").append("{");
			if (!TextUtils.isEmpty(getDianHuaTxt().getText())) {
				sb.append("'txt'").append(":");
				sb.append(JSON.toJSONString(getDianHuaTxt().getText().toString()));
				sb.append("}");
				sb.append(",");
			} else {
				sb.append("'txt'").append(":");
				sb.append("''");
				sb.append("}");
				sb.append(",");
			}
			
			sb.append("'shenfen'").append(":").append("{");
			// true only when shangjia_rb is checked, the reverse of the mapping initDataFromDraft
			// applies.
			if (getShangJiaRb().isChecked()) {
				sb.append("'check'").append(":");
				sb.append(true);
				sb.append("}");
				sb.append(",");
			} else {
				sb.append("'check'").append(":");
				sb.append(false);
				sb.append("}");
				sb.append(",");
			}
			
			sb.append("'nianjian'").append(":").append("{");
			if (!TextUtils.isEmpty(getNianJianTxt().getText())) {
				sb.append("'txt'").append(":");
				sb.append("'" + getNianJianTxt().getText() + "'");
				sb.append("}");
				sb.append(",");
			} else {
				sb.append("'txt'").append(":");
				sb.append("''");
				sb.append("}");
				sb.append(",");
			}
			
			sb.append("'jiaoqiangxian'").append(":").append("{");
			if (!TextUtils.isEmpty(getJiaoQiangTxt().getText())) {
				sb.append("'txt'").append(":");
				sb.append("'" + getJiaoQiangTxt().getText() + "'");
				sb.append("}");
				sb.append(",");
			} else {
				sb.append("'txt'").append(":");
				sb.append("''");
				sb.append("}");
				sb.append(",");
			}
			
			// baoyang is always written as a boolean; the three string fields fall back to '' when
			// empty.
			sb.append("'detailObj'").append(":").append("{");
			sb.append("'baoyang'").append(":");
			if(carPublishDetailVo.isBaoyang()){
				sb.append(true);
				sb.append(",");
			}else{
				sb.append(false);
				sb.append(",");
			}
			
			sb.append("'kanchedizhi'").append(":");
			if(!TextUtils.isEmpty(carPublishDetailVo.getKanchedizhi())){
				sb.append(JSON.toJSONString(carPublishDetailVo.getKanchedizhi()));
				sb.append(",");
			}else{
				sb.append("''");
				sb.append(",");
			}
			
			sb.append("'guanggao'").append(":");
			if(!TextUtils.isEmpty(carPublishDetailVo.getGuanggao())){
				sb.append(JSON.toJSONString(carPublishDetailVo.getGuanggao()));
				sb.append(",");
			}else{
				sb.append("''");
				sb.append(",");
			}
			
			sb.append("'shangyexian'").append(":");
			if(!TextUtils.isEmpty(carPublishDetailVo.getShangyexian())){
				sb.append("'"+carPublishDetailVo.getShangyexian()+"'");
			}else{
				sb.append("''");
			}
			
			sb.append("}");
			sb.append(",");
			
			// Hidden Vids are written as '' when null, so initDataFromDraft restores them as empty
			// strings, not null.
			sb.append("'yinhanObj'").append(":").append("{");
			sb.append("'madeinVid'").append(":");
			sb.append(madeinVid == null ? "''" : "'"+madeinVid+"'");
			sb.append(",");
			
			sb.append("'objectTypeVid'").append(":");
			sb.append(objectTypeVid == null ? "''" : "'"+objectTypeVid+"'");
			sb.append(",");
			
			sb.append("'chexibiemingVid'").append(":");
			sb.append(chexibiemingVid == null ? "''" : "'"+chexibiemingVid+"'");
			sb.append("}");
			sb.append(",");
			
			// cityTxt is the last entry, so it has no trailing comma and is followed by the brace
			// that closes the root object.
			sb.append("'cityTxt'").append(":").append("{");
			sb.append("'id'").append(":");
			sb.append(cityId == null ? "''" : "'"+cityId+"'");
			sb.append(",");
			sb.append("'txt'").append(":");
			sb.append("'" + getCityTxt().getText() + "'");
			sb.append("}");
			sb.append("}");
			
			sbtemp = sb.toString();

			Log.d(mTag, "getDraftData:" + sbtemp);

			// The parse turns the hand-built text into the JSONObject returned to the caller.
			object = JSON.parseObject(sbtemp);
		} catch (Exception e) {
			Log.e(mTag, "组装JSON出错:" + e.getMessage());
			Log.e(mTag, "出错数据:" + sbtemp);
		}
		return object;
	}

	/**
	 * These getters implement CSTCarPublishView and give the presenter the widgets bound in
	 * initView.
	 */
	@Override
	public HeaderView getHeaderView() {
		return headerView;
	}

	@Override
	public IMRelativeLayout getMLayoutContainer() {
		return mLayoutContainer;
	}

	@Override
	public CarPublishSelectView getCarPublishSelectView() {
		return carPublishSelectView;
	}

	@Override
	public ScrollView getScrollView() {
		return scrollView;
	}

	@Override
	public IMLinearLayout getVinLL() {
		return vin_ll;
	}

	@Override
	public IMEditText getVinTxt() {
		return vin_txt;
	}

	@Override
	public IMLinearLayout getBrandLL() {
		return brand_ll;
	}

	@Override
	public IMTextView getBrandTxt() {
		return brand_txt;
	}

	@Override
	public IMLinearLayout getColorLL() {
		return color_ll;
	}

	@Override
	public IMTextView getColorTxt() {
		return color_txt;
	}

	@Override
	public IMLinearLayout getShangpairiqiLL() {
		return shangpairiqi_ll;
	}

	@Override
	public IMTextView getShangPaiRiQiTxt() {
		return shangpairiqi_txt;
	}

	@Override
	public IMLinearLayout getNianJianGroup() {
		return nianjian_group;
	}

	@Override
	public IMTextView getNianJianTxt() {
		return nianjian_txt;
	}

	@Override
	public IMLinearLayout getXiangXiLL() {
		return xiangxi_ll;
	}
	
	@Override
	public IMLinearLayout getJiaoQiangGroup() {
		return jiaoqiang_group;
	}
	
	@Override
	public IMTextView getJiaoQiangTxt() {
		return jiaoqiang_txt;
	}

	@Override
	public IMTextView getXiangXiTxt() {
		return xiangxi_txt;
	}

	@Override
	public IMImageView getVinImg() {
		return car_vin_img;
	}

	@Override
	public IMImageView getVinDelImg() {
		return car_vin_del_img;
	}

	@Override
	public IMImageView getXingShiZhengImg() {
		return car_xingshizheng_img;
	}

	@Override
	public IMImageView getXingShiZhengDelImg() {
		return car_xingshizheng_del_img;
	}

	@Override
	public IMLinearLayout getGenrenLL() {
		return genren_ll;
	}

	@Override
	public IMTextView getFreePublishTipsTxt() {
		return free_publish_tips_txt;
	}

	@Override
	public IMButton getSaveBtn() {
		return save_btn;
	}

	@Override
	public IMEditText getLiChengTxt() {
		return licheng_txt;
	}

	@Override
	public IMEditText getJiaGeTxt() {
		return jiage_txt;
	}

	@Override
	public RadioButton getGuoHuYesRb() {
		return guohu_yes_rb;
	}

	@Override
	public RadioButton getGuoHuNoRb() {
		return guohu_no_rb;
	}

	@Override
	public RadioButton getGenRenRb() {
		return genren_rb;
	}

	@Override
	public RadioButton getShangJiaRb() {
		return shangjia_rb;
	}

	/**
	 * Returns the city_name label, which is a separate view from city_txt, the text that
	 * setCityInfo fills.
	 */
	@Override
	public IMTextView getCityNameKey() {
		return city_name;
	}

	@Override
	public IMLinearLayout getCityLayout() {
		return city_layout;
	}

	@Override
	public IMEditText getBuchongTxt() {
		return buchong_txt;
	}

	@Override
	public IMEditText getLianXiRenTxt() {
		return lianxiren_txt;
	}

	@Override
	public IMEditText getDianHuaTxt() {
		return dianhua_txt;
	}

	@Override
	public IMTextView getCityTxt() {
		return city_txt;
	}

	@Override
	public IMButton getPublishBtn() {
		return publish_btn;
	}

	

}
