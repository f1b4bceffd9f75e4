/*
 * Lets the user rotate and mosaic one picked image. start packs the UploadMediaBean and its
 * adapter position into the Intent. onCreate builds the views and hands that Intent to
 * MediaEditorPresenter, which then drives the screen through the MediaEditorView callbacks:
 * loadSourceImage, toggleMosaic, rotateImage and getEditBitmap. Button clicks and the back key
 * also go to the presenter. Loading runs in three stages: Glide decodes the file, an AsyncTask
 * shrinks bitmaps above the byte cap, and the result is set on EditorView, with the busy indicator
 * shown in between.
 */
package car.wuba.saas.media.video.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.media.R;
import car.wuba.saas.media.video.contract.MediaEditorView;
import car.wuba.saas.media.video.bean.UploadMediaBean;
import car.wuba.saas.media.video.presenter.MediaEditorPresenter;
import car.wuba.saas.media.video.view.ui.EditorView;
import car.wuba.saas.tools.CompressUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.lang.ref.WeakReference;

public class MediaEditorActivity extends BaseActivity implements MediaEditorView {

    /**
     * This is 2 MiB, or 2,097,152 bytes, compared against Bitmap.getByteCount. A 1000x1000
     * ARGB_8888 bitmap uses 1000*1000*4 = 4,000,000 bytes, so it is compressed; a 600x800 bitmap
     * uses 1,920,000 bytes and passes through unchanged.
     */
    private static final int MAX_BITMAP_BYTES = 2 * 1024 * 1024;

    private TextView cancelView;
    private TextView rotateView;
    private TextView mosaicView;
    private TextView saveView;
    private EditorView editorView;


    /**
     * @param activity activity
     * @param bean     选中的图片
     */
    public static void start(Activity activity, UploadMediaBean bean, int adapterPosition, int requestCode) {
        // The presenter reads the "picData" and "adapterPosition" extras from this Intent in init.
        Intent intent = new Intent(activity, MediaEditorActivity.class);
        intent.putExtra("picData", bean);
        intent.putExtra("adapterPosition", adapterPosition);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public BasePresenter createPresenter() {
        // mPresenter is later cast to MediaEditorPresenter, so this must return that type or the
        // casts in onCreate and setListener fail.
        return newPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().setBackgroundDrawableResource(R.color.color_000000);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.medialib_activity_editor);
        // initView must run before setListener and before presenter init, because both use the
        // view fields and the presenter may call back into loadSourceImage.
        initView();
        setListener();
        ((MediaEditorPresenter) mPresenter).init(getIntent());
    }

    private void initView() {
        cancelView = this.findViewById(R.id.tv_cancel);
        rotateView = this.findViewById(R.id.tv_rotate);
        mosaicView = this.findViewById(R.id.tv_mosaic);
        saveView = this.findViewById(R.id.tv_save);
        editorView = this.findViewById(R.id.ev);
    }

    private void setListener() {
        cancelView.setOnClickListener(((MediaEditorPresenter) mPresenter).getClickListener());
        rotateView.setOnClickListener(((MediaEditorPresenter) mPresenter).getClickListener());
        mosaicView.setOnClickListener(((MediaEditorPresenter) mPresenter).getClickListener());
        saveView.setOnClickListener(((MediaEditorPresenter) mPresenter).getClickListener());
    }

    /**
     * super.onBackPressed is not called, so the back key closes the screen only if the presenter
     * does so.
     */
    @Override
    public void onBackPressed() {
        ((MediaEditorPresenter) mPresenter).handleBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that happens before initView assigned the view.
        if (editorView != null) {
            editorView.release();
        }
        super.onDestroy();
    }


    public MediaEditorPresenter newPresenter() {
        return new MediaEditorPresenter(this);
    }

    @Override
    public void loadSourceImage(final String path) {
        // Each call creates its own loader, which keeps the activity through a WeakReference and
        // checks it at each callback before touching the screen.
        new BitmapLoader(MediaEditorActivity.this).loadBitmap(path);
    }

    @Override
    public Bitmap getEditBitmap() {
        return editorView.getEditBitmap();
    }

    @Override
    public void toggleMosaic() {
        // The editor's mosaic flag and the button colour are switched together: white when off,
        // the highlight colour when on.
        if (editorView.isMosaicEnabled()) {
            mosaicView.setTextColor(Color.parseColor("#FFFFFF"));
            editorView.setMosaicEnabled(false);
        } else {
            mosaicView.setTextColor(Color.parseColor("#FF552E"));
            editorView.setMosaicEnabled(true);
        }
    }

    @Override
    public void rotateImage() {
        editorView.rotate();
    }

    public Context getContext() {
        return this;
    }

    private static class BitmapLoader {

        private WeakReference<MediaEditorActivity> context;

        public BitmapLoader(MediaEditorActivity activity) {
            this.context = new WeakReference<>(activity);
        }

        public void loadBitmap(String path) {


            // If the activity is already gone, nothing is loaded and the busy state is left
            // untouched.
            if (context == null || context.get() == null) {
                return;
            }

            final MediaEditorActivity activity = context.get();

            Glide.with(activity.getContext()).asBitmap()
                    .load(path).into(new CustomTarget<Bitmap>() {
                @Override
                public void onLoadStarted(@Nullable Drawable placeholder) {
                    if (context == null || context.get() == null) {
                        return;
                    }
                    super.onLoadStarted(placeholder);
                    // Busy is shown while Glide decodes; onLoadCleared, onLoadFailed or the
                    // AsyncTask's onPostExecute turn it off.
                    activity.setOnBusy(true);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                    if (context == null || context.get() == null) {
                        return;
                    }
                    activity.setOnBusy(false);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    if (context == null || context.get() == null) {
                        return;
                    }
                    super.onLoadFailed(errorDrawable);
                    activity.setOnBusy(false);
                }

                @Override
                public void onResourceReady(@Nullable final Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    if (context == null || context.get() == null) {
                        return;
                    }
                    // onPreExecute and onPostExecute run on the main thread, and only
                    // doInBackground runs off it, so the size check and compression stay off the
                    // UI thread.
                    new AsyncTask<Void, Void, Bitmap>() {

                        @Override
                        protected void onPreExecute() {
                            if (context == null || context.get() == null) {
                                return;
                            }

                            super.onPreExecute();
                            // Busy is set again here and stays on until onPostExecute sets the
                            // bitmap.
                            activity.setOnBusy(true);
                        }

                        @Override
                        protected Bitmap doInBackground(Void... params) {
                            if (context == null || context.get() == null) {
                                // Returning null here is harmless because onPostExecute repeats
                                // the same check and returns early.
                                return null;
                            }
                            Bitmap result = Bitmap.createBitmap(resource);
                            if (result.getByteCount() > MAX_BITMAP_BYTES) {
                                // Only bitmaps over the cap reach CompressUtils; one at or under
                                // it is returned as it is.
                                result = CompressUtils.compressBitmapByLowerQulity(result, MAX_BITMAP_BYTES);
                            }
                            return result;
                        }

                        @Override
                        protected void onPostExecute(Bitmap bitmap) {
                            if (context == null || context.get() == null) {
                                return;
                            }
                            super.onPostExecute(bitmap);
                            // Safe to touch EditorView here because onPostExecute runs on the main
                            // thread; busy is cleared only after the bitmap is set.
                            activity.editorView.setSourceBitmap(bitmap);
                            activity.setOnBusy(false);
                        }
                    }.execute();
                }
            });
        }
    }
}
