package car.wuba.saas.media.recorder.presenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.media.recorder.contract.VideoFrameView;

import com.dortefen.wblog.WLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The cover-frame picker's flow: takes FRAME_COUNT frames spread evenly over the video, saves them
 * as pictures in the cache folder "video_frames" and hands their paths to the view.
 */
public class VideoFramePresenter extends BasePresenter<VideoFrameView> {
    private static final String TAG = "VideoFramePresenter";
    static final int FRAME_COUNT = 10;

    /** The frames are taken off the main thread; the view gets them, or none when the video can't be read. */
    public void init(Intent intent) {
        final String videoPath = getView().getVideoPath();
        final File dir = new File(getView().getActivity().getCacheDir(), "video_frames");
        getView().showLoading(true);
        Observable.fromCallable(new Callable<ArrayList<String>>() {
            @Override
            public ArrayList<String> call() throws Exception {
                return extractFrames(videoPath, dir);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<String>>() {
                    @Override
                    public void call(ArrayList<String> paths) {
                        showFrames(paths);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        WLog.e(TAG, "frames of " + videoPath + ": " + throwable);
                        showFrames(new ArrayList<String>());
                    }
                });
    }

    private void showFrames(ArrayList<String> paths) {
        if (isAttached()) {
            getView().showLoading(false);
            getView().setFrames(paths);
        }
    }

    static ArrayList<String> extractFrames(String videoPath, File dir) throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        dir.mkdirs();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            long durationUs = Long.parseLong(retriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_DURATION)) * 1000;
            for (int i = 0; i < FRAME_COUNT; i++) {
                Bitmap frame = retriever.getFrameAtTime(durationUs * i / FRAME_COUNT,
                        MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                if (frame == null) {
                    continue;
                }
                File file = new File(dir, "frame_" + i + ".jpg");
                FileOutputStream out = new FileOutputStream(file);
                try {
                    frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } finally {
                    out.close();
                }
                paths.add(file.getAbsolutePath());
            }
        } finally {
            retriever.release();
        }
        return paths;
    }
}
