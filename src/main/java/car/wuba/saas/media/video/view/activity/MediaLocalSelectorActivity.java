/*
 * A grid screen where the user picks local pictures and videos. start passes the picture and video
 * limits, a take-photo flag, a description and the items already selected on the previous screen.
 * onCreate builds the views and hands the Intent to MediaListUtils, which supplies the grid
 * adapter through setAdapter and reports the selection size through showSelectedCount. Activity
 * results and permission results are forwarded to that presenter unchanged. Closing the screen
 * empties the shared LocalMediaDataHolder singleton.
 */
package car.wuba.saas.media.video.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.media.R;
import car.wuba.saas.media.video.contract.MediaLocalSelectorView;
import car.wuba.saas.media.video.bean.LocalMediaDataHolder;
import car.wuba.saas.media.video.bean.UploadMediaBean;
import car.wuba.saas.media.video.presenter.MediaListUtils;

import com.dortefen.bangbang.uicomponents.IMHeadBar;

import java.util.ArrayList;

public class MediaLocalSelectorActivity extends BaseActivity implements MediaLocalSelectorView {
	public IMHeadBar headBar;
	private RecyclerView mRecyclerView;
	private TextView selectedCountView;
	private TextView nextStepView;
	/**
	 * Public static and not final, so its value is whatever was last assigned to it.
	 */
	public static String VIDEO_RESULT_KEY = "video_on_Result_key";
	public TextView descView;

	@Override public BasePresenter createPresenter() {
		return newPresenter();
	}

	/**
	 * @param activity           activity
	 * @param selectedList       上个界面已经选中媒体集合
	 */
	public static void start(Activity activity, int maxPicNum, int maxVideoNum, int isNeedTakingPic, String desc, ArrayList<UploadMediaBean> selectedList, int requestCode) {
		Intent intent = new Intent(activity, MediaLocalSelectorActivity.class);
		intent.putExtra("maxPicNum", maxPicNum);
		intent.putExtra("maxVideoNum", maxVideoNum);
		intent.putExtra("is_need_taking_pic", isNeedTakingPic);
		intent.putExtra("select_desc", desc);
		// Each UploadMediaBean is flattened by its writeToParcel, including any first-frame
		// bitmap.
		intent.putParcelableArrayListExtra("selectedPicData", selectedList);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		getWindow().setBackgroundDrawableResource(R.color.color_F5F5F5);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.medialib_activity_local_selector);
		initView();
		setListener();
		((MediaListUtils)mPresenter).init(getIntent());
	}

	private void initView() {
		headBar = findViewById(R.id.headbar);
		headBar.enableDefaultBackEvent(this);
		selectedCountView = findViewById(R.id.tv_selected_number);
		nextStepView = findViewById(R.id.tv_next_step);
		mRecyclerView = findViewById(R.id.rv);
		// The grid has three columns; item clicks are handled by the adapter the presenter
		// supplies.
		mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
		descView = findViewById(R.id.desc);
	}

	private void setListener() {
		// Only the next-step button is wired here, using the listener the presenter provides.
		nextStepView.setOnClickListener(((MediaListUtils)mPresenter).getNextStepClickListener());
	}


	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// super is called first, then every request code, including the RequestCodes values, is
		// passed to the presenter.
		super.onActivityResult(requestCode, resultCode, data);
		((MediaListUtils)mPresenter).onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		((MediaListUtils) mPresenter).onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		// Clearing runs after super.onDestroy, so selection data kept in the singleton does not
		// outlive this screen.
		LocalMediaDataHolder.getInstance().clearData();
	}

	public MediaListUtils newPresenter() {
		return new MediaListUtils(this);
	}

	@Override
	public void setAdapter(RecyclerView.Adapter adapter) {
		if (mRecyclerView != null) {
			mRecyclerView.setAdapter(adapter);
		}
	}

	@Override
	public void showSelectedCount(int size) {
		if (selectedCountView != null) {
			// Zero and negative counts both disable the button. For example, a size of 0 hides the
			// badge and greys out next step, while a size of 3 shows "3" and enables it.
			if (size <= 0) {
				selectedCountView.setVisibility(View.GONE);
				nextStepView.setTextColor(Color.parseColor("#AAAAAA"));
				// setOnClickListener makes a view clickable again, so this state holds only
				// because the listener was attached earlier, in onCreate.
				nextStepView.setClickable(false);
			} else {
				selectedCountView.setText(String.valueOf(size));
				selectedCountView.setVisibility(View.VISIBLE);
				nextStepView.setTextColor(Color.parseColor("#FF552E"));
				nextStepView.setClickable(true);
			}
		}
	}

	@Override public Context getViewContext() {
		return this;
	}

	/**
	 * Request codes for this screen's child activities; their results arrive in onActivityResult
	 * and go to the presenter.
	 */
	public interface RequestCodes{
		int REQUEST_CODE_VIDEO = 454;
		int REQUEST_CODE_IMAGE = 455;
		int REQUEST_CODE_CAMERA = 456;
	}
}
