/*
 * Runs a screen that shows the chosen pictures in a three-column grid, lets real picture cells be
 * reordered by dragging, and offers a header and an upload button. Almost all logic is handed to a
 * GalleryManagerPresenter, so each cast of mPresenter depends on createPresenter returning that
 * type through buildPresenter. The static launchers check their arguments and pack them into
 * intent extras. onCreate passes that intent to the presenter once the views and listeners are
 * ready. setAdapter and setHeaderTitle are the view callbacks that fill the grid and the title,
 * and back presses and activity results are forwarded to the presenter.
 */
package air.com.wuba.cardealertong.car.android.hybrid.components.gallery.manager;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.hybrid.components.gallery.common.UploadImageBean;
import air.com.wuba.cardealertong.car.android.hybrid.components.gallery.proxy.GalleryProxy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.ui.headerview.HeaderView;

import java.util.ArrayList;

/**
 * @Description: 列表图片管理界面
 */
public class GalleryManagerActivity extends BaseActivity implements GalleryManagerView {
    private HeaderView mHeaderView;
    private RecyclerView mRecyclerView;
    private Button uploadButton;

    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    /**
     * maxPicNum must be at least 1, and a null list is allowed. A list longer than the limit fails
     * before anything launches, so a limit of 9 with 10 items throws IllegalArgumentException.
     */
    public static void start(Context context, int maxPicNum, ArrayList<UploadImageBean> selectedPicData, GalleryProxy galleryProxy) {
        if (maxPicNum < 1) {
            throw new IllegalArgumentException("最大图片数量不能小于1");
        }
        if (selectedPicData != null && selectedPicData.size() > maxPicNum) {
            throw new IllegalArgumentException("数据量不能大于最大可选图片数");
        }
        Intent intent = new Intent(context, GalleryManagerActivity.class);
        intent.putExtra("maxPicNum", maxPicNum);
        intent.putParcelableArrayListExtra("selectedPicData", selectedPicData);
        intent.putExtra("galleryProxy", galleryProxy);
        context.startActivity(intent);
    }

    /**
     * Applies the same checks as start, but the cast requires context to be an Activity, because
     * any other Context throws ClassCastException before the screen opens.
     */
    public static void startForResult(Context context, int maxPicNum, ArrayList<UploadImageBean> selectedPicData, GalleryProxy galleryProxy, int requestCode) {
        if (maxPicNum < 1) {
            throw new IllegalArgumentException("最大图片数量不能小于1");
        }
        if (selectedPicData != null && selectedPicData.size() > maxPicNum) {
            throw new IllegalArgumentException("数据量不能大于最大可选图片数");
        }
        Intent intent = new Intent(context, GalleryManagerActivity.class);
        intent.putExtra("maxPicNum", maxPicNum);
        intent.putParcelableArrayListExtra("selectedPicData", selectedPicData);
        intent.putExtra("galleryProxy", galleryProxy);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window background colour is set before super.onCreate runs.
        getWindow().setBackgroundDrawableResource(R.color.color_F5F5F5);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gallery_manager);

        initView();

        // This order is required: setListener dereferences the views found in initView, and the
        // presenter receives the launch intent only after the views and listeners exist.
        setListener();

        ((GalleryManagerPresenter) mPresenter).init(getIntent());
    }

    private void initView() {
        mHeaderView = findViewById(R.id.hv);
        mRecyclerView = findViewById(R.id.rv);
        uploadButton = findViewById(R.id.bt_upload);

        initRecyclerView();
    }

    private void initRecyclerView() {
        // Three equal columns, with each cell made square by UploadView's own measuring.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            /**
             * 配置可拖拽的方向
             */
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Only RealDataViewHolder cells may be dragged, in any of four directions; other
                // holder types get no flags and stay fixed. Swipe flags are 0 in both branches, so
                // onSwiped is left empty.
                if (viewHolder instanceof GalleryManagerAdapter.RealDataViewHolder) {
                    return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
                } else {
                    return makeMovementFlags(0, 0);
                }
            }

            /**
             * 拖拽中
             */
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                ((GalleryManagerPresenter) mPresenter).onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                // Called as the dragged cell passes over targets, so one drag from position 0 to 2
                // can report (0,1) and then (1,2). Returning true accepts each step.
                return true;
            }

            /**
             * 滑动 不需要
             */
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

            }

            /**
             * 拖拽／动画结束
             */
            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Runs after the drag and its settle animation end; super resets the cell's drag
                // state before the presenter is told the drag is over.
                super.clearView(recyclerView, viewHolder);
                ((GalleryManagerPresenter) mPresenter).onDragFinished(recyclerView);
            }
        });
        itemTouchHelper.attachToRecyclerView(mRecyclerView);
    }

    private void setListener() {
        // The back button and the upload button both get the listener returned by the presenter's
        // getClickListener.
        mHeaderView.setBackClickListener(((GalleryManagerPresenter) mPresenter).getClickListener());
        uploadButton.setOnClickListener(((GalleryManagerPresenter) mPresenter).getClickListener());
    }

    /**
     * super is not called, so the system back key does not finish the screen by itself; what
     * happens depends on handleReturnClick.
     */
    @Override
    public void onBackPressed() {
        ((GalleryManagerPresenter) mPresenter).handleReturnClick();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ((GalleryManagerPresenter) mPresenter).onActivityResult(requestCode, resultCode, data);
    }

    public GalleryManagerPresenter buildPresenter() {
        return new GalleryManagerPresenter(this);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // Skips quietly if the grid has not been looked up yet.
        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void setHeaderTitle(String title) {
        if (mHeaderView != null) {
            mHeaderView.setTitleText(title);
        }
    }

}
