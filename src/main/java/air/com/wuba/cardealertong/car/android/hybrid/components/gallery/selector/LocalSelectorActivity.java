/*
 * A three-column photo grid screen for picking local images, opened for a result through start,
 * which checks the limits and packs the maximum count and any preselected images into the Intent.
 * The Activity holds only views. The LocalSelectorPresenter gets the Intent, the activity results
 * and the permission results. It drives the screen back through setAdapter and showSelectedCount.
 * On destroy, the shared GalleryDataHolder data is cleared.
 */
package air.com.wuba.cardealertong.car.android.hybrid.components.gallery.selector;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.hybrid.components.gallery.common.UploadImageBean;
import air.com.wuba.cardealertong.car.android.hybrid.components.gallery.common.GalleryDataHolder;

import android.app.Activity;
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

import java.util.ArrayList;

public class LocalSelectorActivity extends BaseActivity implements LocalSelectorView {

    private RecyclerView mRecyclerView;
    private TextView selectedNumberView;
    private TextView nextStepView;

    /**
     * The framework's presenter comes from newPresenter, so every cast of mPresenter to
     * LocalSelectorPresenter in this class depends on this returning that type.
     */
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * A null selectedPicData is accepted and only the count is checked. For example, maxPicNum 9
     * with 10 preselected images throws, 9 images passes, and maxPicNum 0 always throws.
     */
    public static void start(Activity context, int maxPicNum, ArrayList<UploadImageBean> selectedPicData, int requestCode) {
        if(maxPicNum < 1){
            throw new IllegalArgumentException("最大图片数量不能小于1");
        }

        if(null != selectedPicData && selectedPicData.size() > maxPicNum){
            throw new IllegalArgumentException("数据量不能大于最大可选图片数");
        }
        // The result comes back to the caller's onActivityResult under requestCode, so the caller
        // must pass an Activity, not a Context.
        Intent starter = new Intent(context, LocalSelectorActivity.class);
        starter.putExtra("maxPicNum", maxPicNum);
        starter.putParcelableArrayListExtra("selectedPicData", selectedPicData);
        context.startActivityForResult(starter, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window background is set before super.onCreate and setContentView, so it is in place
        // before the layout is inflated.
        getWindow().setBackgroundDrawableResource(R.color.color_F5F5F5);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_selector);
        // Views and the click listener are set up before the presenter's init, so any setAdapter
        // or showSelectedCount call made during init finds non-null views.
        initView();
        setListener();
        ((LocalSelectorPresenter) mPresenter).init(getIntent());
    }

    private void initView() {
        selectedNumberView = findViewById(R.id.tv_selected_number);
        nextStepView = findViewById(R.id.tv_next_step);
        mRecyclerView = findViewById(R.id.rv);
        // Thumbnails are laid out three per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
    }

    private void setListener() {
        // The click handler is owned by the presenter, which decides what the next step does with
        // the selection.
        nextStepView.setOnClickListener(((LocalSelectorPresenter) mPresenter).getNextStepClickListener());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both result callbacks forward to the presenter after the framework's own handling, so
        // camera or preview results and permission grants are processed there.
        super.onActivityResult(requestCode, resultCode, data);
        ((LocalSelectorPresenter) mPresenter).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ((LocalSelectorPresenter) mPresenter).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // GalleryDataHolder is a process-wide singleton, so its data would outlive this screen if
        // it were not cleared here.
        GalleryDataHolder.getInstance().clearData();
    }

    public LocalSelectorPresenter newPresenter() {
        return new LocalSelectorPresenter(this);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // The null guards let the presenter call these before or after the views exist without
        // crashing.
        if(null != mRecyclerView){
            mRecyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void showSelectedCount(int count) {
        if(null != selectedNumberView){
            // A zero or negative count hides the badge, greys the next-step text and makes it
            // unclickable. A count of 3 shows "3" and re-enables it in the accent color.
            if(count <= 0){
                selectedNumberView.setVisibility(View.GONE);
                nextStepView.setTextColor(Color.parseColor("#AAAAAA"));
                nextStepView.setClickable(false);
            }else{
                selectedNumberView.setText(String.valueOf(count));
                selectedNumberView.setVisibility(View.VISIBLE);
                nextStepView.setTextColor(Color.parseColor("#FF552E"));
                nextStepView.setClickable(true);
            }
        }
    }
}
