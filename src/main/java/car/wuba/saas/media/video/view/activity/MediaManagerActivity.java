/*
 * Hosts the screen for arranging media already chosen for upload. The media are shown in a
 * three-column grid, and real items can be reordered by dragging. Three static entry points build
 * the Intent: one from plain arguments, one from a page-jump JSON, and a deprecated one from a
 * query object. The JSON and query paths turn their input into an UploadMediaBean list, with
 * images typed "0" and videos typed "1". Once created, the activity binds its views and hands the
 * Intent to the presenter. From then on the presenter drives the adapter, the title, drag results,
 * the upload click and back handling, through the MediaManagerView callbacks and the events
 * forwarded to it.
 */
package car.wuba.saas.media.video.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.media.R;
import car.wuba.saas.media.video.contract.MediaManagerView;
import car.wuba.saas.media.video.bean.MediaQueryBean;
import car.wuba.saas.media.video.bean.UploadMediaBean;
import car.wuba.saas.media.video.presenter.MediaManagerPresenter;
import car.wuba.saas.media.video.common.UploadState;
import car.wuba.saas.media.video.view.adapter.MediaManagerAdapter;
import car.wuba.saas.middleware.model.PageJumpBean;

import com.alibaba.fastjson.JSON;
import com.dortefen.bangbang.uicomponents.IMHeadBar;

import java.util.ArrayList;
import java.util.List;

public class MediaManagerActivity extends BaseActivity implements MediaManagerView, IMHeadBar.IOnBackClickListener {

    /**
     * Public request code; none of the launch methods here use it, they use startActivity, the
     * jump bean's request code, or a fixed 100.
     */
    public static final int REQUEST_CODE = 111;

    private IMHeadBar mHeadBar;
    private Button uploadButton;
    private RecyclerView mRecyclerView;

    /**
     * Supplies a MediaManagerPresenter; every cast of mPresenter in this class assumes it holds
     * that type.
     */
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * 图片管理页面启动入口
     *
     * @param context           上下文
     * @param maxPicNum         最大图片数
     * @param selectedPicUrlArr 已选取的媒体数据
     */
    public static void launch(Context context, int maxPicNum, ArrayList<UploadMediaBean> selectedPicUrlArr) {
        // maxPicNum must be at least 1, and a non-null list may not hold more items than
        // maxPicNum, counting every item whatever its type; a null list passes and is put in the
        // extra as null.
        if (maxPicNum < 1) throw new IllegalArgumentException("最大图片数量不能小于1");
        if (selectedPicUrlArr != null && selectedPicUrlArr.size() > maxPicNum)
            throw new IllegalArgumentException("数据量不能大于最大可选图片数");

        // This path sets no maxVideoNum extra and uses startActivity, so no result comes back to
        // the caller.
        Intent intent = new Intent(context, MediaManagerActivity.class);
        intent.putExtra("maxPicNum", maxPicNum);
        intent.putParcelableArrayListExtra("selectedPicData", selectedPicUrlArr);
        context.startActivity(intent);
    }

    /**
     * @param context 页面
     * @param json    页面跳转的json
     */
    public static void launchFromJson(Context context, String json) {
        // A null or empty json returns silently without opening the page; otherwise the query
        // string inside the jump bean is parsed a second time, into a MediaQueryBean.
        if (TextUtils.isEmpty(json)) return;
        PageJumpBean pageJumpBean = JSON.parseObject(json, PageJumpBean.class);
        MediaQueryBean mediaQueryBean = JSON.parseObject(pageJumpBean.getQuery(), MediaQueryBean.class);
        ArrayList<UploadMediaBean> selectedList = new ArrayList<>();
        List<MediaQueryBean.MediaData> imgarr = mediaQueryBean.getData().getImgarr();
        List<MediaQueryBean.MediaData> videoArr = mediaQueryBean.getData().getVideoArr();
        if (imgarr != null) {
            for (MediaQueryBean.MediaData selectMedia : imgarr) {
                UploadMediaBean uploadMediaBean = new UploadMediaBean();
                // An image with no network path is marked FAIL_UPLOAD and one with a path
                // SUCCESS_UPLOAD, so entries without a remote copy carry a failed state.
                if (TextUtils.isEmpty(selectMedia.getNetworkPath())) {
                    uploadMediaBean.setUploadSate(UploadState.FAIL_UPLOAD);
                } else {
                    uploadMediaBean.setUploadSate(UploadState.SUCCESS_UPLOAD);
                }
                uploadMediaBean.setLocalPath(selectMedia.getLocalPath());
                uploadMediaBean.setNetworkPath(selectMedia.getNetworkPath());
                uploadMediaBean.setType("0");
                selectedList.add(uploadMediaBean);
            }
        }
        // Both limits are taken from the query as-is; unlike launch, this path checks neither
        // limit against the list size.
        int maxPicNum = mediaQueryBean.getMaxNum();
        int maxVideoNum = mediaQueryBean.getVideoNum();
        if (videoArr != null && videoArr.size() > 0) {
            for (int i = 0; i < videoArr.size(); i++) {
                MediaQueryBean.MediaData video = videoArr.get(i);
                UploadMediaBean uploadMediaBean = new UploadMediaBean();
                if (TextUtils.isEmpty(video.getNetworkPath())) {
                    uploadMediaBean.setUploadSate(UploadState.FAIL_UPLOAD);
                } else {
                    uploadMediaBean.setUploadSate(UploadState.SUCCESS_UPLOAD);
                }
                uploadMediaBean.setLocalPath(video.getLocalPath());
                uploadMediaBean.setNetworkPath(video.getNetworkPath());
                uploadMediaBean.setType("1");
                // Videos are not appended: when images exist, video i goes to index i + 1,
                // otherwise to index i. Example: images A, B, C and one video V give A, V, B, C;
                // with no images, videos V1, V2 give V1, V2.
                if (imgarr != null && imgarr.size() > 0) {
                    selectedList.add(i + 1, uploadMediaBean);
                } else {
                    selectedList.add(i, uploadMediaBean);
                }
            }
        }

        // Besides the limits and the list, the whole query bean and jump bean travel in the
        // extras. The context must be an Activity because the result is requested under the jump
        // bean's request code.
        Intent intent = new Intent(context, MediaManagerActivity.class);
        intent.putExtra("maxPicNum", maxPicNum);
        intent.putExtra("maxVideoNum", maxVideoNum);
        intent.putParcelableArrayListExtra("selectedPicData", selectedList);
        intent.putExtra("media_hybrid_vo", mediaQueryBean);
        intent.putExtra("reqPageJumpBean", pageJumpBean);
        ((Activity) context).startActivityForResult(intent, pageJumpBean.getRequestCode());
    }

    /**
     * 图片管理页面启动入口
     *
     * @param query   mediaQueryBean
     */
    @Deprecated
    public static void launchFromQuery(Context context, MediaQueryBean query) {
        // A null context or query returns silently; unlike launchFromJson, every entry here is
        // marked SUCCESS_UPLOAD whatever its network path.
        if (context == null || query == null) return;

        ArrayList<UploadMediaBean> selectedUrlList = new ArrayList<>();
        List<MediaQueryBean.MediaData> imgarr = query.getData().getImgarr();
        List<MediaQueryBean.MediaData> videoArr = query.getData().getVideoArr();
        if (imgarr != null) {
            for (MediaQueryBean.MediaData selectMedia : imgarr) {
                UploadMediaBean uploadMediaBean = new UploadMediaBean();
                uploadMediaBean.setUploadSate(UploadState.SUCCESS_UPLOAD);
                uploadMediaBean.setLocalPath(selectMedia.getLocalPath());
                uploadMediaBean.setNetworkPath(selectMedia.getNetworkPath());
                uploadMediaBean.setType("0");
                selectedUrlList.add(uploadMediaBean);
            }
        }
        int maxPicNum = query.getMaxNum();
        // Validation runs after the images are added but before the videos, so only the image
        // count is checked against maxPicNum; a video limit above 1 is rejected.
        if (maxPicNum < 1) throw new IllegalArgumentException("最大图片数量不能小于1");
        if (selectedUrlList.size() > maxPicNum)
            throw new IllegalArgumentException("数据量不能大于最大可选图片数");
        int maxVideoNum = query.getVideoNum();
        if (maxVideoNum > 1) throw new IllegalArgumentException("最多上传一个视频");

        if (videoArr != null && videoArr.size() > 0) {
            for (int i = 0; i < videoArr.size(); i++) {
                MediaQueryBean.MediaData video = videoArr.get(i);
                UploadMediaBean uploadMediaBean = new UploadMediaBean();
                uploadMediaBean.setUploadSate(UploadState.SUCCESS_UPLOAD);
                uploadMediaBean.setLocalPath(video.getLocalPath());
                uploadMediaBean.setNetworkPath(video.getNetworkPath());
                uploadMediaBean.setType("1");
                // Same placement rule as launchFromJson: with images present, video i is inserted
                // at index i + 1.
                if (imgarr != null && imgarr.size() > 0) {
                    selectedUrlList.add(i + 1, uploadMediaBean);
                } else {
                    selectedUrlList.add(i, uploadMediaBean);
                }
            }
        }
        // No jump bean extra is set here, and the request code is fixed at 100.
        Intent intent = new Intent(context, MediaManagerActivity.class);
        intent.putExtra("maxPicNum", maxPicNum);
        intent.putExtra("maxVideoNum", maxVideoNum);

        intent.putParcelableArrayListExtra("selectedPicData", selectedUrlList);
        intent.putExtra("media_hybrid_vo", query);

        ((Activity) context).startActivityForResult(intent, 100);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().setBackgroundDrawableResource(R.color.color_F5F5F5);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.medialib_activity_manager);
        // Views are bound first, listeners next, and the presenter reads the Intent last;
        // setListener dereferences mHeadBar and uploadButton, so it must follow initView.
        initView();
        setListener();
        ((MediaManagerPresenter) mPresenter).init(getIntent());
    }

    private void initView() {
        mHeadBar = (IMHeadBar) findViewById(R.id.headbar);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv);
        uploadButton = (Button) findViewById(R.id.bt_upload);
        initRecyclerView();
    }

    /**
     * Dragging is enabled through an ItemTouchHelper whose callback forwards moves and drops to
     * the presenter.
     */
    private void initRecyclerView() {
        //设置recyclerView的样式
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        //设置item的拖拽效果
        ItemTouchHelper helper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

                // Only RealDataViewHolder items can be dragged, in all four directions; any other
                // holder type gets no drag flags, and swipe flags are 0 for every holder.
                return viewHolder instanceof MediaManagerAdapter.RealDataViewHolder ?
                        makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0) :
                        makeMovementFlags(0, 0);
            }

            // Each step of a drag passes the from and to adapter positions to the presenter and
            // returns true to accept the move; the list update is left to the presenter's
            // moveItem.
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder1) {
                ((MediaManagerPresenter) mPresenter).moveItem(viewHolder.getAdapterPosition(), viewHolder1.getAdapterPosition());
                return true;
            }

            // Left empty because getMovementFlags gives no swipe directions.
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

            }

            // Runs when the drop ends; super resets the dragged view before the presenter is told
            // the drag has finished.
            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                ((MediaManagerPresenter) mPresenter).onDragFinished(recyclerView, viewHolder);
            }
        });
        helper.attachToRecyclerView(mRecyclerView);
    }

    private void setListener() {
        mHeadBar.setOnBackClickListener(this);
        // The upload button's listener comes from the presenter, so the upload action is handled
        // there.
        uploadButton.setOnClickListener(((MediaManagerPresenter) mPresenter).getUploadClickListener());
    }

    /**
     * Header back and system back both route to handleReturnClick.
     */
    @Override
    public void onBackClick(View view) {
        ((MediaManagerPresenter) mPresenter).handleReturnClick();
    }

    /**
     * super.onBackPressed is not called, so the page closes only if the presenter finishes it.
     */
    @Override
    public void onBackPressed() {
        ((MediaManagerPresenter) mPresenter).handleReturnClick();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded to the presenter after super has seen them.
        super.onActivityResult(requestCode, resultCode, data);
        ((MediaManagerPresenter) mPresenter).onActivityResult(requestCode, resultCode, data);
    }

    public MediaManagerPresenter newPresenter() {
        return new MediaManagerPresenter(this);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // The null guards here and in showTitle make these callbacks do nothing if they are called
        // before initView has bound the views.
        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void showTitle(String title) {
        if (mHeadBar != null) {
            mHeadBar.setTitle(title);
        }
    }
}
