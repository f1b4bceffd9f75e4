/*
 * Loads a picked image into the CropView off the UI thread, and on save copies the view's crop
 * rectangle into a square bitmap, keeps its side between 120 and maxSize, optionally clears the
 * corners to leave a circle, and writes the result to outputUri from a background task. initCrop's
 * UI callback uses cropView, so the view must already be created when it runs. Both cancel and
 * finish go through the host activity cast to CropImageActivity. mBitmap is shared between
 * loading, cropping and onDestroyView, which recycles it.
 */
package com.dortefen.loginsdk.activity.account.cropper.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.activity.account.CropImageActivity;
import com.dortefen.loginsdk.activity.account.cropper.widget.CropView;
import com.dortefen.loginsdk.external.OnBackListener;
import com.dortefen.loginsdk.log.LOGGER;
import com.dortefen.loginsdk.login.LoginConfig;
import com.dortefen.loginsdk.task.BackgroundTask;
import com.dortefen.loginsdk.task.TaskRunner;
import com.dortefen.loginsdk.utils.BitmapUtils;
import com.dortefen.loginsdk.utils.FileUtils;
import com.dortefen.loginsdk.utils.IoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 裁切图片
 */
public class CropImageFragment extends Fragment implements OnBackListener{
	
	private final static String TAG = CropImageFragment.class.getSimpleName();
	
	private Bitmap mBitmap;
	/**
	 * Set when a save starts and cleared only when the crop rectangle is empty, so taps after a
	 * real save has begun are ignored.
	 */
	boolean isSaving;

	private boolean circle = false;// 是否剪成圆形头像
	private Uri outputUri = null;
	public int maxSize = 400;// 输出图片的最大尺寸，默认400像素
	private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;// 保存图片的压缩格式

	/** 输出结果的最大字节数 */
	private static final int MAX_COMPRESS_BYTES = 1024*1024*4;
	
	private CropView cropView = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.loginsdk_fragment_crop_image, container, false);
		cropView = (CropView)v.findViewById(R.id.cv_croper_image);

		v.findViewById(R.id.btn_croper_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancelCrop();
				
				// The crop frame is reset 300 ms after the cancel handoff to image choice, through
				// the button's message queue.
				v.postDelayed(new Runnable() {
					@Override
					public void run() {
						cropView.resetCrop();
					}
				}, 300);
			}
		});
		
		v.findViewById(R.id.btn_croper_save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cropImage();
			}
		});
		
		return v;
	}

	/**
	 * 初始化剪切页面参数
	 * @param outputUri 输出文件uri路径
	 * @param circle 是否剪切圆形图片
	 * @param maxSize 输出图片的最大尺寸，默认400像素
	 * @param compressFormat 保存图片的压缩格式
	 */
	public void initCrop(final Uri inputUri, Uri outputUri, boolean circle, int maxSize, Bitmap.CompressFormat compressFormat) {
		this.circle = circle;
		this.maxSize = maxSize;
		this.compressFormat = compressFormat;
		this.outputUri = outputUri;

		// Decoding runs in a background task; the sampling arguments are passed to BitmapUtils as
		// they are. A null file or any exception leaves bitmap null, which the UI step treats as a
		// load failure.
		TaskRunner.runInBackground(new BackgroundTask() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					File sourceFile = FileUtils.getFileFromUri(LoginConfig.appContext, inputUri);
					if(sourceFile != null) {
						bitmap = BitmapUtils.decodeSampledBitmap(sourceFile.getAbsolutePath(), -1, 921600, Bitmap.Config.ARGB_8888);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				postBitmap(bitmap);
			}

			private void postBitmap(final Bitmap bitmap) {
				TaskRunner.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// A detached fragment or finishing activity drops the result here without
						// touching cropView.
						if (getActivity() == null || getActivity().isFinishing()) {
							return;
						}

						if (bitmap != null) {
							mBitmap = bitmap;
							// mBitmap keeps the decoded image so cropImage can draw from it and
							// onDestroyView can recycle it.
							cropView.resetImage();
							cropView.setImageBitmap(mBitmap);
						} else {
							LOGGER.e(TAG, "Cannot load bitmap, exiting.");
							getActivity().setResult(Activity.RESULT_CANCELED);
							getActivity().finish();
						}
					}
				});
			}
		});

	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
		if (mBitmap != null && !mBitmap.isRecycled()) {
			mBitmap.recycle();
			mBitmap = null;
		}
	}

	
	private void cropImage() {
		if (isSaving) {
			return;
		}
		
		if (cropView == null) {
			return;
		}
		
		isSaving = true;
		cropView.setSaving(true);
		// 输出图
		Rect cropRect = cropView.getCropRect();
		final int width, height;
		width = cropRect.width();
		height = cropRect.height();
		// An empty crop rectangle undoes both saving flags so the user can try again.
		if (width <= 0 || height <= 0) {
			isSaving = false;
			cropView.setSaving(false);
			return;
		}

		// The output is square with the shorter side, so a 500x400 crop rectangle is drawn scaled
		// into 400x400.
		int dist = Math.min(width, height);
		Bitmap croppedImage = Bitmap.createBitmap(dist, dist,Bitmap.Config.ARGB_4444);
		Canvas c = new Canvas(croppedImage);
		Rect dstRect = new Rect(0, 0, dist, dist);
		c.drawBitmap(mBitmap, cropRect, dstRect, null);
		// 将输出尺寸限制在120与maxSize之间
		if (croppedImage.getWidth() < 120) {
			// A crop under 120 pixels is enlarged, e.g. 80x80 becomes 120x120.
			croppedImage = ThumbnailUtils.extractThumbnail(croppedImage, 120, 120);
		} else if (croppedImage.getWidth() > maxSize) {
			// With the default maxSize of 400, a 600x600 crop is reduced to 400x400.
			croppedImage = ThumbnailUtils.extractThumbnail(croppedImage, maxSize, maxSize);
		}
		if (circle) {
			Canvas canvas = new Canvas(croppedImage);
			Path path = new Path();
			// The image is square, so centre and radius are all half the width; clipping with
			// DIFFERENCE limits the CLEAR fill to the pixels outside the circle.
			path.addCircle(croppedImage.getWidth() / 2f, croppedImage.getWidth() / 2f, croppedImage.getWidth() / 2f, Path.Direction.CW);
			canvas.clipPath(path,Region.Op.DIFFERENCE);
			canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		}

		final Bitmap finalBitmap = croppedImage;
		// Compression and file writing run in a background task.
		TaskRunner.runInBackground(new BackgroundTask() {
			@Override
			public void run() {
				saveBitmap(finalBitmap);
			}
		});
	}
	
	/**
	 * Quality stays 100 while the bitmap's byte size is at most MAX_COMPRESS_BYTES.
	 */
	private void saveBitmap(final Bitmap bitmap) {
		int size = BitmapUtils.getBitmapSize(bitmap);
		int q = 100;
		if (size > MAX_COMPRESS_BYTES) {
			q = MAX_COMPRESS_BYTES / size;
		}

		if (outputUri != null) {
			FileOutputStream outputStream = null;
			// Stays RESULT_CANCELED unless compress returns true, so a null file or an IOException
			// reports a cancel.
			int resultCode = Activity.RESULT_CANCELED;
			File file = FileUtils.getFileFromUri(LoginConfig.appContext, outputUri);
            try {
				if (file != null) {
					outputStream = new FileOutputStream(file);
					if (bitmap.compress(compressFormat, q, outputStream)) {
						resultCode = Activity.RESULT_OK;
					}
				}
            } catch (IOException e) {
            	LOGGER.e(TAG, "Cannot open file: " + outputUri, e);
            } finally {
            	// Closing in finally releases the stream even when opening or compressing fails.
            	IoUtils.closeQuietly(outputStream);
            }
			// The bitmap is recycled in both branches only after compress has finished with it.
			bitmap.recycle();
			finishWithResult(resultCode);
		} else {
			LOGGER.e(TAG, "未设置输出文件路径！");
			bitmap.recycle();
			finishWithResult(Activity.RESULT_CANCELED);
		}
	}

	@Override
	public boolean onBack() {
		cancelCrop();
		return true;
	}
	
	private void cancelCrop() {
		try {
			// A host that is not CropImageActivity throws ClassCastException, which is caught and
			// printed, so nothing happens.
			CropImageActivity cropImageActivity = (CropImageActivity)getActivity();
			if(cropImageActivity != null) {
				cropImageActivity.startImageChoice();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Called from saveBitmap inside the task given to TaskRunner.runInBackground; a detached
	 * fragment or a host of another type drops the code.
	 */
	public void finishWithResult(int resultCode) {
		try {
			CropImageActivity cropImageActivity = (CropImageActivity)getActivity();
			if(cropImageActivity != null) {
				cropImageActivity.finishWithCode(resultCode);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}
