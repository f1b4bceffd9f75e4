/*
 * Edits the optional detail fields of a vehicle listing and hands them back to the caller. A
 * CarPublishDetailVo arrives in the "vo" extra. It fills the commercial insurance date, the
 * maintenance yes/no pair, the ad text, the viewing address and the licence photo. The insurance
 * date is picked from a year/month dialog, and the photo action sheet launches the camera or
 * gallery. Every exit goes through the overridden finish(), which copies the current widget values
 * into the same object and returns it as "resultVo" with RESULT_OK.
 */
package air.com.wuba.cardealertong.car.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.utils.GlideDisplayerUtils;
import air.com.wuba.cardealertong.car.model.vo.CarPublishDetailVo;
import air.com.wuba.cardealertong.common.utils.PickerDialogUtils;
import air.com.wuba.cardealertong.common.utils.picker.PickerItem;
import air.com.wuba.cardealertong.common.view.activity.BaseActivity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.image.GlideLoader;
import car.wuba.saas.tools.Logger;
import car.wuba.saas.tools.StringUtils;

import com.google.gson.Gson;
import com.dortefen.android.library.cache.FileConstantManager;
import com.dortefen.bangbang.uicomponents.IMCheckBox;
import com.dortefen.bangbang.uicomponents.IMEditText;
import com.dortefen.bangbang.uicomponents.IMHeadBar;
import com.dortefen.bangbang.uicomponents.IMLinearLayout;
import com.dortefen.bangbang.uicomponents.IMTextView;
import com.dortefen.bangbang.uicomponents.other.IActionSheetListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * 车源详情页
 */
public class CarPublishDetailActivity extends BaseActivity implements
		View.OnClickListener, IMHeadBar.IOnBackClickListener,
		IActionSheetListener {

  /**
   * Marker stored as mValue of the third entry in the year column; onTwoColumnSelected checks for
   * it to show that entry's label without a month.
   */
  private static final String SPECIAL_TAG = "teshu";
  // 头部栏
  private IMHeadBar mHeadBar;
  // 详情根节点
  private IMLinearLayout detailLayout;
  // 行驶证照片
  private ImageView imageView;
  // 商业险
  private IMTextView businessLineText;
  // 保养
  private IMCheckBox maintenanceYesCheckBox, maintenanceNoCheckBox;
  // 广告语
  private IMEditText advertisementEdit;
  // 广告语区域
  private IMLinearLayout advertisementLayout;
  // 看车地址
  private IMEditText viewAddressEdit;
  // 行驶证图片
  private String xingshizheng = "";
  // 新车源 车源详情信息
  private CarPublishDetailVo detailVo = new CarPublishDetailVo();
  // 照片来源选项
  private String[] mActionSheetTitle;
  // 日期选择器
  private Dialog mDialog;
  // 照片实际文件
  private File picFile;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.car_publish_detail_activity);
    init();
  }

  private void init() {
    mHeadBar = (IMHeadBar) findViewById(R.id.car_publish_detail_header);
    mHeadBar.setOnBackClickListener(this);
    detailLayout = (IMLinearLayout) findViewById(R.id.car_publish_detail_layout);
    businessLineText = (IMTextView) findViewById(R.id.car_publish_shangyexian_txt);
    advertisementLayout = (IMLinearLayout) findViewById(R.id.ll_advertisement);
    // An isVip() value of 0 hides the whole ad section, but advertisementEdit is still looked up,
    // so finish() reads it either way.
    if (User.getInstance().isVip() == 0) {
      advertisementLayout.setVisibility(View.GONE);
    }
    advertisementEdit = (IMEditText) findViewById(R.id.car_publish_guanggao_txt);
    viewAddressEdit = (IMEditText) findViewById(R.id.car_publish_kanchedizhi_txt);
    maintenanceYesCheckBox = (IMCheckBox) findViewById(R.id.car_publish_baoyang_yes_checkbox);
    maintenanceNoCheckBox = (IMCheckBox) findViewById(R.id.car_publish_baoyang_no_checkbox);
    detailLayout.setOnClickListener(this);
    businessLineText.setOnClickListener(this);
    maintenanceYesCheckBox.setOnClickListener(this);
    maintenanceNoCheckBox.setOnClickListener(this);
    mActionSheetTitle = new String[] { getString(R.string.take_photo),
        getString(R.string.upload_from_album) };
    // Runs last because initData writes into the widgets found above; calling it earlier would
    // touch null fields.
    initData();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
  }

  private void initData() {
    // Without a launching intent there is no data to edit, so the screen closes immediately.
    if (getIntent() == null) {
      finish();
      return;
    }
    // When "vo" is absent, detailVo keeps its fresh default instance and the widgets keep their
    // layout defaults.
    if (getIntent().hasExtra("vo")) {
      detailVo = (CarPublishDetailVo) getIntent().getSerializableExtra("vo");
      Logger.d(getTag(), "getting vo data", detailVo, new Gson().toJson(detailVo));
      if (!StringUtils.isNullOrEmpty(detailVo.getXingshizheng())) {
        imageView.setImageURI(Uri.parse(detailVo.getXingshizheng()));
      }
      if (!StringUtils.isNullOrEmpty(detailVo.getShangyexian())) {
        businessLineText.setText(detailVo.getShangyexian());
      }
      // The two boxes act as one yes/no choice, so they are always set to opposite states from the
      // single isBaoyang flag.
      maintenanceYesCheckBox.setChecked(detailVo.isBaoyang());
      maintenanceNoCheckBox.setChecked(!detailVo.isBaoyang());
      if (!StringUtils.isNullOrEmpty(detailVo.getGuanggao())) {
        advertisementEdit.setText(detailVo.getGuanggao());
      }
      if (!StringUtils.isNullOrEmpty(detailVo.getKanchedizhi())) {
        viewAddressEdit.setText(detailVo.getKanchedizhi());
      }
      if (!StringUtils.isNullOrEmpty(detailVo.getXingshizheng())) {
        // 如果是本地文件则加载本地文件 否则按网络地址加载
        String imagePath = detailVo.getXingshizheng();
        File file = new File(imagePath);
        // A path that exists on disk is loaded as a file Uri; anything else is passed to the
        // loader as a network address string.
        if (file.exists()) {
          GlideLoader.getInstance().buildDisplayer(GlideDisplayerUtils.getDefaultDisplayer()).displayImage(this, imageView, Uri.fromFile(file));
        } else {
          GlideLoader.getInstance().buildDisplayer(GlideDisplayerUtils.getDefaultDisplayer()).displayImage(this, imageView, imagePath);
        }
        // Remembers the photo path only when one was supplied; otherwise the field stays at its
        // empty-string initial value.
        xingshizheng = detailVo.getXingshizheng();
      }
    }
  }

  @Override
  protected void onDestroy() {

    super.onDestroy();
  }

  @Override
  public void onBackClick(View paramView) {
    hideIMSoftKeyboard();
    finish();
  }

  @Override
  public void finish() {
    // Reuses the launching intent as the result intent. The current ad text, address, insurance
    // text and the yes box's state are written into detailVo before setResult, so the caller
    // receives the edited values.
    Intent intent = getIntent();
    intent.putExtra("resultVo", detailVo);
    detailVo.setGuanggao(advertisementEdit.getText().toString());
    detailVo.setKanchedizhi(viewAddressEdit.getText().toString());
    detailVo.setShangyexian(businessLineText.getText().toString());
    detailVo.setBaoyang(maintenanceYesCheckBox.isChecked());
    setResult(RESULT_OK, intent);
    super.finish();
  }

  @Override
  public void onClick(View v) {
    // The maintenance boxes are driven here rather than by their own toggling, so a tap can only
    // select a side and never clear both.
    switch (v.getId()) {
    case R.id.car_publish_detail_layout:
      Logger.d(getTag(), "点击空白区域");
      // Tapping the blank background dismisses the keyboard and moves focus to the layout, taking
      // it away from the edit fields.
      hideIMSoftKeyboard();
      detailLayout.requestFocus();
      break;
    case R.id.car_publish_baoyang_yes_checkbox:
      maintenanceYesCheckBox.setChecked(true);
      maintenanceNoCheckBox.setChecked(false);
      break;
    case R.id.car_publish_baoyang_no_checkbox:
      maintenanceYesCheckBox.setChecked(false);
      maintenanceNoCheckBox.setChecked(true);
      break;
    // Opens the year/month picker, whose selection is written straight into businessLineText.
    case R.id.car_publish_shangyexian_txt:
      showYearMonthPicker();
      break;
    default:
      break;
    }
  }

  private void showYearMonthPicker() {
    ArrayList<PickerItem> years = new ArrayList<>();
    // The year column covers this year and the next, plus a third entry that means no insurance.
    // For example, in 2024 it holds "2024", "2025" and the no-insurance label.
    int startYear = Calendar.getInstance().get(Calendar.YEAR);
    for (int i = startYear; i < startYear + 3; i++) {
      PickerItem year = new PickerItem();
      year.mLabel = String.valueOf(i);
      year.mValue = i;
      // The last slot gets the no-insurance label and SPECIAL_TAG instead of its year, while still
      // carrying a month list like the others.
      if (i == startYear + 2) {
        year.mLabel = getString(R.string.car_without_insurance);
        year.mValue = SPECIAL_TAG;
      }
      ArrayList<PickerItem> months = new ArrayList<>();
      for (int j = 1; j < 13; j++) {
        PickerItem month = new PickerItem();
        String value = String.valueOf(j);
        // Pads months to two digits, so 3 becomes "03" and the displayed date reads like "202503".
        if (j < 10) {
          value = "0" + value;
        }
        month.mLabel = value;
        month.mValue = j;
        months.add(month);
      }
      year.mList = months;
      years.add(year);
    }
    showPicker(years, businessLineText);
  }

  /**
   * 展示picker对话框
   * 
   * @param items
   * @param textView
   */
  private void showPicker(final ArrayList<PickerItem> items, final IMTextView textView) {
    // The dialog is built once and cached. Later openings reuse the item list and listener from
    // the first call, including the year range computed then.
    if (mDialog == null) {
      mDialog = PickerDialogUtils.createPickerDialog(this, items,
              new PickerDialogUtils.PickerListener() {

                @Override
                public void onThreeColumnSelected(String year, int yearValue, String month, int monthValue, String day, int dayValue) {
                }

                @Override
                public void onTwoColumnSelected(String item, int itemValue, String item2, int item2Value) {
                  // The special entry shows only its label. Any other choice joins the year and
                  // month labels, e.g. "2025" + "03" gives "202503".
                  if (items.get(itemValue).mValue.toString().equals(SPECIAL_TAG)) {
                    textView.setText(item);
                  } else {
                    textView.setText(item + item2);
                  }
                }
              });
    }
    if (mDialog != null) {
      mDialog.show();
    }
  }

  /**
   * 判断外部存储卡是否可用
   */
  private boolean isExternalStorageMounted() {
    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) { // 判断是否存在外部存储卡
      return true;
    } else {
      return false;
    }
  }

  @Override
  public void onDismiss(Fragment dialog, boolean useLogic) {
  }

  @Override
  public void onOtherButtonClick(Fragment dialog, int position) {
    // The tapped option is matched by its label text against the take-photo string. Any other
    // position is treated as choosing from the album.
    if (mActionSheetTitle[position].equals(getString(R.string.take_photo))) {
      // 拍照
      isExternalStorageMounted();
      File fileDir = new File(Environment.getExternalStorageDirectory()
          + FileConstantManager.IMAGE_CACHE_DIR);
      fileDir.mkdirs();
      Intent intent = new Intent(
          MediaStore.ACTION_IMAGE_CAPTURE);

      // A millisecond timestamp gives each capture a distinct file name inside the image cache
      // directory.
      String fileName = System.currentTimeMillis() + ".jpg";
      Logger.d(getTag(), "拍照前文件路径:" , fileDir.getPath());
      Logger.d(getTag(), "拍照前文件名：" , fileName);
      // picFile is kept in a field so the capture result handled later can find the file the
      // camera wrote to.
      picFile = new File(fileDir, fileName);
      intent.putExtra(MediaStore.EXTRA_OUTPUT,
          Uri.fromFile(picFile));// 指定路径
      // Request code 3 marks a camera capture and 4 marks a gallery pick; results for them arrive
      // in onActivityResult.
      startActivityForResult(intent, 3);
    } else {
      Intent choosePic = new Intent();
      choosePic.setType("image/*");
      choosePic.setAction(Intent.ACTION_GET_CONTENT); // 启动系统相册
      startActivityForResult(choosePic, 4);
    }
  }

}
