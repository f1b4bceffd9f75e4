/*
 * Lets the user add images to an image assistant list, either by taking a photo or by picking one
 * from SelectPictureActivity, and shows the stored images in a list. Both buttons start an
 * activity for a result, and onActivityResult hands each returned file path to
 * FigureAssistantProxy.uploadFigure behind a loading dialog. When the proxy answers with action
 * "SEND_FIGURE", onResponse closes the dialog and reloads the list from the proxy. The camera file
 * path is kept across activity recreation through the saved instance state.
 */
package air.com.wuba.cardealertong.common.view.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.model.config.CommonReportLogData;
import air.com.wuba.cardealertong.common.model.config.Config;
import air.com.wuba.cardealertong.common.model.orm.ImageAssistant;
import air.com.wuba.cardealertong.common.proxy.FigureAssistantProxy;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.utils.AndroidUtil;
import air.com.wuba.cardealertong.common.utils.FileUtil;
import air.com.wuba.cardealertong.common.utils.StringUtils;
import air.com.wuba.cardealertong.common.utils.log.Logger;
import air.com.wuba.cardealertong.common.view.adapter.FigureAssistantAdapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dortefen.bangbang.uicomponents.IMHeadBar;
import com.dortefen.bangbang.uicomponents.IMLoadingDialog;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;
import com.dortefen.bangbang.uicomponents.customtoast.IMCustomToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FigureAssistantActivity extends BaseActivity implements IMHeadBar.IOnBackClickListener, View.OnClickListener {
	/**
	 * Created in onCreate and set to null in onDestroy after destroy is called on it.
	 */
	private FigureAssistantProxy mProxy;
	private IMHeadBar mHeadBar;
	private LinearLayout mDefaultLayout;
	private Button mTakePhoto;
	private Button mAlbum;
	private ListView mListView;
	private FigureAssistantAdapter mAdapter;
	private List<ImageAssistant> mList;
	/**
	 * Set just before the camera starts and cleared once its upload has begun.
	 */
	private String mCameraPicturePath;// 照相拍摄的图片路径
	private IMLoadingDialog mLoading;
	
	/**
	 * Request codes that onActivityResult uses to tell the picker's result from the camera's.
	 */
	public static final int RESULT_LOAD_IMAGE = 1;
	public static final int OPEN_CAMERA_REQUEST = 2;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mProxy.destroy();
		mProxy = null;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("camera_picture_path", mCameraPicturePath);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the camera path when the activity was recreated while the camera app was in
		// front, so the photo can still be uploaded.
		if (savedInstanceState != null) {
			mCameraPicturePath = savedInstanceState.getString("camera_picture_path");
		}
		Logger.trace(CommonReportLogData.USE_IMG_ASSISTANT);
		setContentView(R.layout.normal_figure_assistant);
		init();
		// init runs first so the list view and default layout exist when the stored images are
		// shown below.
		mProxy = new FigureAssistantProxy(getProxyCallbackHandler(),FigureAssistantActivity.this);
		mList = mProxy.getFigure();
		// With no stored images nothing changes here, and the empty adapter from init stays set.
		if (mList.size() > 0) {
			mListView.setVisibility(View.VISIBLE);
			mDefaultLayout.setVisibility(View.GONE);
			mAdapter = new FigureAssistantAdapter(FigureAssistantActivity.this, R.layout.normal_figure_assistant_list_item, mList);
			mListView.setAdapter(mAdapter);
		} 
	}

	private void init() {
		mHeadBar = (IMHeadBar) findViewById(R.id.normal_figure_assistant_headbar);
		mHeadBar.setOnBackClickListener(this);
		mDefaultLayout = (LinearLayout) findViewById(R.id.normal_figure_assistant_default_content_ll);
		mTakePhoto = (Button) findViewById(R.id.normal_figure_assistant_take_photos);
		mTakePhoto.setOnClickListener(this);
		mAlbum = (Button) findViewById(R.id.normal_figure_assistant_album);
		mAlbum.setOnClickListener(this);
		mListView = (ListView) findViewById(R.id.normal_figure_assistant_listview);
		mList = new ArrayList<ImageAssistant>();
		mAdapter = new FigureAssistantAdapter(FigureAssistantActivity.this, R.layout.normal_figure_assistant_list_item, mList);
		mListView.setAdapter(mAdapter);
		// The user cannot cancel this dialog; in this class it is closed only in onResponse.
		mLoading = new IMLoadingDialog.Builder(FigureAssistantActivity.this).setCancelable(false).setText(getResources().getString(R.string.normal_figure_assistant_compressing)).create();
	}

	@Override
	public void onClick(View v) {
		int resId = v.getId();
		switch (resId) {
		case R.id.normal_figure_assistant_take_photos:
			// Both buttons check the SD card first and show a short toast when it is not ready.
			if (!AndroidUtil.isSdcardReady()) {
				IMCustomToast.makeText(FigureAssistantActivity.this, "没有SD卡", 1000, 2).show();
			} else {
				Logger.trace(CommonReportLogData.IMG_ASSISTANT_CAMERA);
				startCamera();
			}
			break;
		case R.id.normal_figure_assistant_album:
			if (!AndroidUtil.isSdcardReady()) {
				IMCustomToast.makeText(FigureAssistantActivity.this, "没有SD卡", 1000, 2).show();
			} else {
				Logger.trace(CommonReportLogData.IMG_ASSISTANT_ALBUM);
				Intent intent = new Intent(FigureAssistantActivity.this, SelectPictureActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("SIZE",1);
				intent.putExtras(bundle);
				startActivityForResult(intent, RESULT_LOAD_IMAGE);
			}
			break;
		}
	}

	private void startCamera() {
		// Either storage check failing shows the same not-enough-space message.
		if (AndroidUtil.isSdcardReady()) {
			if (AndroidUtil.isSdcardAvailable()) {
				try {
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// 指定一个picture存储路径
					String fileName = String.valueOf(System.currentTimeMillis()) + ".jpg";
					File mCameraPicture = new File(Config.getDir(Config.DIR_IMAGE), fileName);
					FileUtil.createParentDir(mCameraPicture);
					mCameraPicturePath = mCameraPicture.getAbsolutePath();
					// With EXTRA_OUTPUT the camera writes the image to this file, so the upload
					// uses the saved path rather than anything in the result intent.
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCameraPicture));
					startActivityForResult(intent, OPEN_CAMERA_REQUEST);
				} catch (ActivityNotFoundException e) {
					Crouton.makeText(FigureAssistantActivity.this, R.string.open_camera_fail, Style.ALERT).show();
				}
			} else {
				Crouton.makeText(FigureAssistantActivity.this, R.string.common_chat_space_not_enough, Style.ALERT).show();
			}
		} else {
			Crouton.makeText(FigureAssistantActivity.this, R.string.common_chat_space_not_enough, Style.ALERT).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case RESULT_LOAD_IMAGE:
			// Only result code 51201 from the picker is handled; other codes, such as a cancel,
			// upload nothing.
			if (resultCode == 51201) {
				List<String> temp = null;
				if (data != null && data.hasExtra("dataList")) {
					// The picker returns its choice as a serializable string list under
					// "dataList"; each path is uploaded in turn, with the loading dialog shown for
					// each.
					temp = (ArrayList<String>) data.getExtras().getSerializable("dataList");
					Logger.d(getTag(), "选中准备发送的图片：" + temp);
				}
				if (temp != null) {
					for (int i = 0; i < temp.size(); i++) {
						File file = new File(temp.get(i));
						mLoading.show();
						mProxy.uploadFigure(file.getPath());
					}
				}
			}
			break;
		case OPEN_CAMERA_REQUEST:
			if (resultCode == RESULT_OK) {
				// An empty path, such as after a recreation that saved none, uploads nothing.
				if (!StringUtils.isNullOrEmpty(mCameraPicturePath)) {
					mLoading.show();
					mProxy.uploadFigure(mCameraPicturePath);
					mCameraPicturePath = null;

				}
			}
			break;
		}
	}

	@Override
	protected void onResponse(ProxyEntity response) {
		// Other actions are ignored. The adapter is rebuilt around the new list from getFigure
		// rather than updated in place.
		if (response.getAction().equals("SEND_FIGURE")) {
			mLoading.cancel();
			mListView.setVisibility(View.VISIBLE);
			mDefaultLayout.setVisibility(View.GONE);
			mList = mProxy.getFigure();
			mAdapter = new FigureAssistantAdapter(FigureAssistantActivity.this, R.layout.normal_figure_assistant_list_item, mList);
			mListView.setAdapter(mAdapter);
		}
	}

	@Override
	public void onBackClick(View v) {
		finish();
	}
}
