/*
 * Lets the user browse still frames of a video in a horizontal snapping list and pick one, which
 * is then shown large over a background of the same image. onCreate hands the intent to the
 * presenter; setFrames, part of the view contract, later supplies frame file paths, rebuilds the
 * list and previews the first frame. Two indices track the choice: selectedIndex is the item
 * highlighted in the list and pendingIndex the last confirmed one. Opening the selector moves the
 * highlight back to pendingIndex, and confirming copies selectedIndex into pendingIndex. The play
 * button opens the source video in MediaPlayerActivity.
 */
package car.wuba.saas.media.video.zenvelor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.media.R;
import car.wuba.saas.media.recorder.contract.VideoFrameView;
import car.wuba.saas.media.recorder.presenter.VideoFramePresenter;
import car.wuba.saas.media.recorder.view.activity.MediaPlayerActivity;
import car.wuba.saas.media.video.zenvelor.model.FrameItem;
import car.wuba.saas.media.video.zenvelor.model.VideoFrame;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class VideoFrameActivity extends BaseActivity implements View.OnClickListener, VideoFrameView, VideoFrameAdapter.OnItemClickListener {
    /**
     * Intent extra key for the source video path, read into videoPath in onCreate and also
     * available to the presenter through the intent it receives.
     */
    private static final String DATA = "VideoPath";
    private TextView titleView;
    private ImageView carResultView;
    private FrameLayout resultLayout;
    private ImageView backgroundView;
    private FrameLayout selectorLayout;
    private RecyclerView frameRecycler;
    private VideoFrameAdapter frameAdapter;
    /**
     * Both start at 0; setupFrameList resets selectedIndex to 0 but leaves pendingIndex as it was.
     */
    private int selectedIndex = 0, pendingIndex = 0;
    private ArrayList<String> framePaths = new ArrayList<>();
    private ImageView playView;
    private String selectedPath;
    private String videoPath;

    @Override
    public BasePresenter createPresenter() {
        return createVideoFramePresenter();
    }

    public VideoFramePresenter createVideoFramePresenter() {
        return new VideoFramePresenter();
    }

    public static void launch(Activity activity, String videoPath) {
        Intent intent = new Intent(activity, VideoFrameActivity.class);
        intent.putExtra(DATA, videoPath);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.medialib_activity_video_frame);
        // Views are built before the presenter is initialised, so they exist if it calls back into
        // setFrames or showLoading.
        initViews();
        videoPath = getIntent().getStringExtra(DATA);
        ((VideoFramePresenter) mPresenter).init(getIntent());
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_frame_title);
        backgroundView = (ImageView) findViewById(R.id.iv_bg);
        resultLayout = (FrameLayout) findViewById(R.id.fl_frame_result);
        carResultView = (ImageView) findViewById(R.id.iv_frame_car_result);
        carResultView.setOnClickListener(this);
        findViewById(R.id.tv_video_frame_result).setOnClickListener(this);
        findViewById(R.id.iv_completed_result).setOnClickListener(this);
        findViewById(R.id.tv_completed_result).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        selectorLayout = (FrameLayout) findViewById(R.id.fl_frame_selector);
        frameRecycler = (RecyclerView) findViewById(R.id.rv_car_frame_selector);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        frameRecycler.setLayoutManager(linearLayoutManager);
        // With no item animator, notifyItemChanged redraws a cell without a change animation; the
        // LinearSnapHelper settles the list on one item after each scroll or fling.
        frameRecycler.setItemAnimator(null);
        LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
        linearSnapHelper.attachToRecyclerView(frameRecycler);
        findViewById(R.id.tv_completed_selector).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_bg).setOnClickListener(this);
        playView = (ImageView) findViewById(R.id.iv_play);
        playView.setOnClickListener(this);
    }

    /**
     * Wraps each path in an unselected FrameItem, marks the first one and previews it, which also
     * switches the screen to the result layout. For example, three paths give items 0 to 2 with
     * item 0 selected; a null list yields an empty adapter.
     */
    private void setupFrameList() {
        List<VideoFrame> list = new ArrayList<>();
        if (framePaths != null) {
            for (String path : framePaths) {
                list.add(new FrameItem(path, false));
            }
            selectedIndex = 0;
            if (!list.isEmpty()) {
                list.get(selectedIndex).setSelected(true);
            }
            if (framePaths.size() > 0) {
                showResultPreview(framePaths.get(selectedIndex));
            }
        }
        frameAdapter = new VideoFrameAdapter(VideoFrameActivity.this, list);
        frameAdapter.setOnItemClickListener(this);
        frameRecycler.setAdapter(frameAdapter);

    }

    @Override
    public void setFrames(ArrayList<String> paths) {
        framePaths = paths;
        setupFrameList();
    }

    /**
     * Disables background clicks while choosing and slides the selector in. If the adapter exists,
     * the highlight moves back to the confirmed item: with item 4 highlighted and item 1
     * confirmed, item 4 is cleared, item 1 is marked, and the list scrolls to 1.
     */
    private void showFrameSelector() {
        backgroundView.setClickable(false);
        titleView.setVisibility(View.VISIBLE);
        selectorLayout.setVisibility(View.VISIBLE);
        resultLayout.setVisibility(View.GONE);
        playView.setVisibility(View.GONE);
        Animation animation = AnimationUtils.loadAnimation(VideoFrameActivity.this, R.anim.ui_bottom_in);
        selectorLayout.startAnimation(animation);
        if (frameAdapter == null) {
            setupFrameList();
        } else {
            ((FrameItem) frameAdapter.getData().get(selectedIndex)).setSelected(false);
            frameAdapter.notifyItemChanged(selectedIndex);
            ((FrameItem) frameAdapter.getData().get(pendingIndex)).setSelected(true);
            frameAdapter.notifyItemChanged(pendingIndex);
            selectedIndex = pendingIndex;
            frameRecycler.scrollToPosition(pendingIndex);
        }
    }

    /**
     * Empty paths are ignored; otherwise the path is remembered in selectedPath and the result
     * layout replaces the selector.
     */
    private void showResultPreview(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        backgroundView.setClickable(true);
        selectedPath = path;
        titleView.setVisibility(View.GONE);
        selectorLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
        playView.setVisibility(View.VISIBLE);
        Uri uri = Uri.parse("file://" + path);
        carResultView.setImageURI(uri);
        backgroundView.setImageURI(uri);
        Glide.with(VideoFrameActivity.this).load(uri).into(carResultView);
        Glide.with(VideoFrameActivity.this).load(uri).into(backgroundView);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_frame_car_result || id == R.id.tv_video_frame_result) {
            // Tapping either the large image or its label reopens the selector.
            showFrameSelector();

        } else if (id == R.id.iv_completed_result || id == R.id.iv_completed_result) {
            // 完成按钮暂不处理
        } else if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_completed_selector) {
            // Confirming takes the highlighted item's path, records its index as pendingIndex, and
            // switches back to the large preview.
            String path = ((FrameItem) frameAdapter.getData().get(selectedIndex)).getPath();
            pendingIndex = selectedIndex;
            showResultPreview(path);

        } else if (id == R.id.iv_play) {
            // Plays the path taken from the launch intent, not a frame.
            MediaPlayerActivity.launch(getActivity(), videoPath);

        }
    }

    @Override
    public void onItemClick(int position, View view) {
        // Clears both the highlighted and the confirmed items before marking the tapped one. Each
        // changed position gets a change notification.
        frameRecycler.scrollToPosition(position);
        ((FrameItem) frameAdapter.getData().get(selectedIndex)).setSelected(false);
        frameAdapter.notifyItemChanged(selectedIndex);
        ((FrameItem) frameAdapter.getData().get(pendingIndex)).setSelected(false);
        frameAdapter.notifyItemChanged(pendingIndex);
        ((FrameItem) frameAdapter.getData().get(position)).setSelected(true);
        // Only the background follows the tapped frame right away; the large image changes on
        // confirm, and pendingIndex keeps its value so showFrameSelector can later restore its
        // mark.
        Uri uri = Uri.parse("file://" + ((FrameItem) frameAdapter.getData().get(position)).getPath());
        backgroundView.setImageURI(uri);
        frameAdapter.notifyItemChanged(position);
        selectedIndex = position;
    }

    @Override
    public String getVideoPath() {
        return videoPath;
    }

    @Override
    public void showLoading(boolean show) {
        // Maps the presenter's loading flag onto the base activity's busy overlay.
        setOnBusy(show);
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
