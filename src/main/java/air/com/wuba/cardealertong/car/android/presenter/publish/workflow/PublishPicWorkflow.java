/*
 * Manages the pictures of a publish form, from getting them to uploading them. The selector view's
 * listener launches the camera or the gallery picker. Results come back through
 * onTakePictureResult, onSelectPictureResult and onMosaicResult, which merge the images into the
 * selector's list and call uploadCarPic. Uploading compresses each local image and then sends the
 * files one at a time; each result stored by UploadCallback starts the next index until every file
 * has a result. The full-screen viewer opened by onClickPicture is held weakly and kept in step
 * through the IImageRefresh callbacks.
 */
package air.com.wuba.cardealertong.car.android.presenter.publish.workflow;

import air.com.wuba.cardealertong.car.android.presenter.publish.CSTPublishBasePresenter;
import air.com.wuba.cardealertong.common.utils.CompressUtils;
import air.com.wuba.cardealertong.common.utils.UploadUtils;
import air.com.wuba.cardealertong.common.utils.log.Logger;
import air.com.wuba.cardealertong.common.utils.toast.ToastUtils;
import air.com.wuba.cardealertong.common.view.activity.SelectPictureActivity;
import air.com.wuba.cardealertong.common.view.component.CarLocalImagePager;
import air.com.wuba.cardealertong.common.view.component.CarLocalImageView;
import air.com.wuba.cardealertong.common.view.component.CarPublishSelectView;
import air.com.wuba.cardealertong.common.view.component.LocalImageView;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.dortefen.bangbang.uicomponents.imselectpicture.LocalImage;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 上传图片组件
 *
 */
public class PublishPicWorkflow implements CarLocalImagePager.IImageRefresh {
	private static final String TAG = "PublishPicWorkflow"; 
	/**
	 * Holds the viewer opened in onClickPicture without keeping it alive; every use checks get()
	 * for null.
	 */
	private WeakReference<CarLocalImageView> mCarImageViewReference;
	/**
	 * Picture cap, given both to the selector view and to the gallery picker as "SIZE".
	 */
	private static int mMaxPictureCount = 16;
	private CSTPublishBasePresenter mPresenter;
	private CarPublishSelectView mCarPublishSelectView;
	/**
	 * Camera output file. It is set in onClickTakePicture, replaced by its compressed copy on the
	 * worker thread, and then read by the handler.
	 */
	protected File picFile;
	/**
	 * Bound to the looper of the thread that creates the workflow. The compression thread posts an
	 * empty message here so the selector update and the upload run on that thread instead of the
	 * worker.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Appends the captured picture as not yet uploaded, pushes the list back into the
			// selector and uploads the whole list. It then clears the busy flag set in
			// onTakePictureResult.
			ArrayList<LocalImage> list = mCarPublishSelectView.getPictureData();
			if (picFile != null) {
				LocalImage localImage = new LocalImage();
				localImage.path = picFile.getPath();
				localImage.uploadSate=LocalImage.UploadSate.NOT_UPLOAD;
				list.add(localImage);
			}
			if (mCarPublishSelectView != null) {
				mCarPublishSelectView.addPictureData(list, true);
				uploadCarPic(mCarPublishSelectView.getPictureData(), mCarPublishSelectView);
			}
			mPresenter.getView().getActivity().setOnBusy(false);
		};
	};

	public PublishPicWorkflow(CSTPublishBasePresenter presenter, CarPublishSelectView view) {
		super();
		this.mPresenter = presenter;
		this.mCarPublishSelectView = view;
	}

	/**
	 * Reads the view's activity and scroll view, so the view must be attached when this runs.
	 */
	public void init() {
		mCarPublishSelectView.setBusinessType("car"); 
		initImageGridView(mCarPublishSelectView);
		mCarPublishSelectView.setParentSV(mPresenter.getView().getScrollView());
	}

	/**
	 * 初始化图片网格布局
	 * 
	 * @param carSelectView
	 */
	private void initImageGridView(final CarPublishSelectView carSelectView) {

		carSelectView.setMaxPicture(mMaxPictureCount);
		carSelectView.setFragmentManager(mPresenter.getView().getActivity()
				.getSupportFragmentManager());
		// The two image-loader callbacks do nothing. The others handle the camera, the gallery,
		// viewing a picture and re-uploading.
		carSelectView.setListener(new CarPublishSelectView.ISelectPictureListener() {
			@Override
			public void onFinishImageLoaderAllPictureSuccess() {

			}

			@Override
			public void onFinishImageLoaderAllPictureFail() {

			}

			@Override
			public void onClickTakePicture() {
				// Each capture gets a new file named by the current time in milliseconds, inside a
				// folder on external storage that is created if missing. The camera writes its
				// output there through EXTRA_OUTPUT.
				File carsDir = new File(Environment
						.getExternalStorageDirectory()
						+ "/58cheshangtong/images");
				carsDir.mkdirs();

				String photoName = System.currentTimeMillis() + ".jpg";
				picFile = new File(carsDir, photoName);

				Intent i = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(picFile));

				// The result returns through the activity to
				// CSTPublishBasePresenter.onActivityResult, and from there to onTakePictureResult.
				mPresenter.getView().getActivity().startActivityForResult(i, CSTPublishBasePresenter.RequestCode.TAKE_PICTURE);
				Logger.trace("car_publish_image_from_camera");
			}

			@Override
			public void onSelectPicture() {
				Intent intent = new Intent(mPresenter.getView().getActivity(),
						SelectPictureActivity.class);
				Bundle extras = new Bundle();
				// Sends the current list so the picker can show what is already chosen, along with
				// the picture cap.
				extras.putSerializable("SELECTED_PICTURE",
						carSelectView
								.getPictureData());
				Log.d(TAG,
						"dataList:"
								+ JSON.toJSONString(carSelectView
										.getPictureData()));
				extras.putInt("SIZE", mMaxPictureCount);
				intent.putExtras(extras);
				mPresenter.getView().getActivity().startActivityForResult(intent,
						CSTPublishBasePresenter.RequestCode.SELECT_PICTURE);
			}

			@Override
			public void onClickPicture(List<LocalImage> pictureSources,
					String selected) {
				// Builds a new viewer on each click, opened at the clicked picture, and registers
				// this workflow for its delete, reorder and refresh callbacks.
				int position = getPosition(selected,pictureSources);
				CarLocalImageView carLocalImageView = new CarLocalImageView();
				mCarImageViewReference = new WeakReference<CarLocalImageView>(carLocalImageView);
				carLocalImageView.setIImageRefresh(
						PublishPicWorkflow.this);
				carLocalImageView.setImages(pictureSources);
				carLocalImageView.setInitPosition(position);
				carLocalImageView.show(
						mPresenter.getView().getActivity().getSupportFragmentManager());
			}

			@Override
			public void onClickReUpload(int position, String url) {
				// Re-uploads the whole list, not only the given position. Entries already marked
				// SUCCESS_UPLOAD are not sent again, because the upload step returns their network
				// URL directly.
				uploadCarPic(mCarPublishSelectView.getPictureData(),mCarPublishSelectView);
			}
		});
	}

	public void onTakePictureResult(int resultCode) {
		// Continues only on RESULT_OK with a pending picFile. The page is marked busy while
		// compression runs on a new thread, and the handler finishes the work.
		if (resultCode == Activity.RESULT_OK) {
			if (picFile != null) {
				mPresenter.getView().getActivity().setOnBusy(true);

				new Thread(new Runnable() {
					@Override
					public void run() {
						// Passes 512 for both size arguments and swaps picFile for the compressed
						// file before the handler reads it.
						picFile = CompressUtils.getCompressedBitmapFileSyc(
								picFile.getPath(),
								512.0F,
								512.0F);
						Message msg = Message.obtain();
						handler.sendMessage(msg);
					}
				}).start();

			}
		}
	}

	@SuppressWarnings("unchecked")
	public void onSelectPictureResult(int resultCode, Intent data) {
		// Accepts only the picker's result code 51201; any other code is ignored.
		if (resultCode == 51201) {

			if (data != null && data.hasExtra("dataList")) {
				List<LocalImage> temp = (ArrayList<LocalImage>) data
						.getExtras().getSerializable(
								"dataList");
				
				if (temp != null) {
					Log.d(TAG,
							"temp:"
									+ JSON.toJSONString(temp));
				}
				if (mCarPublishSelectView != null) {
					// The picker's "dataList" is merged into the selector, and then the selector's
					// full list is uploaded.
					mCarPublishSelectView.addPictureData(temp, true);
					uploadCarPic(mCarPublishSelectView.getPictureData(),mCarPublishSelectView);
				}
			}
		}
	}

	/**
	 * The editor returns the old image location as srcPath and the new file as dstPath. Each entry
	 * matching srcPath is pointed at dstPath, cleared of its network URL and reset to NOT_UPLOAD
	 * so it is sent again. The selector, the upload and any open viewer are then refreshed.
	 */
	public void onMosaicResult(int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			if (mCarPublishSelectView == null || data == null) {
				return;
			}
			
			String srcPath = data.getStringExtra("srcPath");
			String dstPath = data.getStringExtra("dstPath");

			if (srcPath != null && dstPath != null) {
				int i = -1;
				ArrayList<LocalImage> list = mCarPublishSelectView.getPictureData();
				Log.d(TAG,
						"更新缩略图之前:"
								+ JSON.toJSONString(list));
				
				if (list != null) {
					// 判断该上传图片是否已经上传成功，如果是，srcPath是网络路径
					if(srcPath.startsWith("http://")){
						srcPath = srcPath.replace("/big/", "/tiny/");
					}
					// Searches again after each update, so every entry carrying srcPath is
					// rewritten, not only the first.
					for (i = getIndexImage(list, srcPath); i >= 0; i = getIndexImage(list, srcPath)) {
						LocalImage local = list.get(i);
						local.path = dstPath;
						local.uploadSate=LocalImage.UploadSate.NOT_UPLOAD;
						local.networkUrl=null;
					}
				}
				
				mCarPublishSelectView.addPictureData(list, true);
				Log.d(TAG,
						"更新缩略图之后:"
								+ JSON.toJSONString(mCarPublishSelectView
										.getPictureData()));
				uploadCarPic(mCarPublishSelectView.getPictureData(),mCarPublishSelectView);
				
				if (mCarImageViewReference != null
						&& mCarImageViewReference.get() != null) {
					Log.d(TAG,
							"更新viewgager:"
									+ JSON.toJSONString(mCarPublishSelectView
											.getPictureData()));
					Log.d(TAG,
							"更新位置:"
									+ getPosition(dstPath,
											mCarPublishSelectView.getPictureData()));
					// Refreshes the viewer with the new list and positions it on the edited
					// picture, found by dstPath's file name.
					mCarImageViewReference
							.get()
							.onImageRefresh(
									mCarPublishSelectView.getPictureData(),
									getPosition(dstPath, mCarPublishSelectView
											.getPictureData()));
				}
				
			}
		}
	}
	
	/**
	 * 获取当前上传图片或者已上传的图片的index
	 * 
	 * @param localImageList
	 * @param srcPath
	 * @return
	 */
	private int getIndexImage(ArrayList<LocalImage> localImageList,
			String srcPath) {
		// Returns the first matching index, or -1. Uploaded images compare their network URL after
		// the "/big/" to "/tiny/" swap, while not-uploaded and failed images compare their local
		// path.
		int index = -1;
		for (int i = 0; i < localImageList.size(); i++) {
			switch (localImageList.get(i).uploadSate) {
			case SUCCESS_UPLOAD:
				if (localImageList.get(i).networkUrl.replace(
						"/big/",
						"/tiny/").equals(srcPath)) {
					index = i;
				}
				break;
			case FAIL_UPLOAD:
				if (localImageList.get(i).path.equals(srcPath)) {
					index = i;
				}
				break;
			case NOT_UPLOAD:
				if (localImageList.get(i).path.equals(srcPath)) {
					index = i;
				}
				break;
			default:
				break;
			}
			if(index>=0){
				break;
			}
		}
		return index;
	}
	
	public int getPosition(String selected,List<LocalImage> pictureSources){

		// Defaults to 0 when nothing matches. The loops never stop early, so the last match wins
		// when several entries match.
		int position = 0;
		if(selected.startsWith("http://")){
			for (int i = 0; i < pictureSources.size(); i++) {
				if (TextUtils.equals(selected, pictureSources.get(i).networkUrl)) {
					position = i;
				} 
			}
		}else{
			// Non-http selections are matched by file name only, the part after the last '/'. For
			// example, /a/b/1.jpg matches /c/1.jpg.
			String[] createArray=selected.split("/");
			
			String srcString=createArray[createArray.length - 1];
			for (int i = 0; i < pictureSources.size(); i++) {
				// Entries with no local path are skipped.
				if (pictureSources.get(i).path == null || TextUtils.isEmpty(pictureSources.get(i).path)) {
					continue;
				}
				String[] tmpArray=pictureSources.get(i).path.split("/");
				String desString=tmpArray[tmpArray.length - 1];
				if (TextUtils.equals(srcString,desString)) {
					position = i;
				}
				
			}
		}
		
		return position;
	}

	@Override
	public void onImageDelete(List<LocalImage> images, int position) {
		// Copies the field into a local of wildcard type so the instanceof checks below can choose
		// between the two viewer classes.
		WeakReference<?> mCarImageViewReference = PublishPicWorkflow.this.mCarImageViewReference;
		ArrayList<LocalImage> list = (ArrayList<LocalImage>) images;
		// Positions outside the range are reset to 0; for example, -1 with three images becomes 0.
		if (position < 0 || position > images.size()) {
			position = 0;
		}
		if (mCarPublishSelectView != null) {
			// Stores the list left after the delete in the selector. The viewer is then refreshed,
			// or dismissed when no images remain.
			mCarPublishSelectView.addPictureData(list, true);
		}

		if (mCarImageViewReference != null
				&& mCarImageViewReference.get() != null) {
			Logger.d("BUGFIX","mCarImageViewReference.get() is not null");
			if (list.size() > 0) {
				if (mCarImageViewReference.get() instanceof CarLocalImageView) {
					((CarLocalImageView) mCarImageViewReference.get())
							.onImageDelete(images, position);
				} else if (mCarImageViewReference.get() instanceof LocalImageView) {
					((LocalImageView) mCarImageViewReference.get())
							.onImageDelete(images, position);
				}

			} else {
				if (mCarImageViewReference.get() instanceof CarLocalImageView) {
					((CarLocalImageView) mCarImageViewReference.get())
							.dismiss();
				} else if (mCarImageViewReference.get() instanceof LocalImageView) {
					((LocalImageView) mCarImageViewReference.get()).dismiss();
				}
			}
		}else{
			Logger.d("BUGFIX","mCarImageViewReference.get() is null");
		}
	}

	@Override
	public void onImagePositionChanged(List<LocalImage> images, int position) {
		// Copies the reordered images into a fresh list, so a null argument yields an empty list.
		// The selector's list is then passed back to the viewer with the new position.
		List<LocalImage> tempList = new ArrayList<LocalImage>();
		if (images != null) {
			tempList.addAll(images);
		}
		ArrayList<LocalImage> list = (ArrayList<LocalImage>) tempList;
		if (mCarPublishSelectView != null) {
			mCarPublishSelectView.addPictureData(list, true);
		}
		if (mCarImageViewReference != null
				&& mCarImageViewReference.get() != null) {
			mCarImageViewReference
					.get()
					.onImagePositionChanged(
							mCarPublishSelectView.getPictureData(), position);
		}

	}

	/**
	 * 上传多图片方法入口
	 * 
	 * @param imageList
	 *            待上传图片列表
	 * @param mCarSelectView
	 *            图片选择控件
	 */
	public void uploadCarPic(ArrayList<LocalImage> imageList,
			CarPublishSelectView mCarSelectView) {
		// Each call uploads the whole given list with a fresh callback. Results are written back
		// into the same LocalImage objects, and the selector is updated by position.
		UploadCallback uploadCallback = new UploadCallback(imageList,
				mCarSelectView);
		uploadPictureNew(imageList, uploadCallback);
	}

	/**
	 * 上传多图片方法
	 * 
	 * @param dataList
	 *            待上传图片列表
	 * @param uploadCallback
	 *            上传过程回调
	 */
	private void uploadPictureNew(ArrayList<LocalImage> dataList,
			UploadCallback uploadCallback) {
		// Entries with no usable path keep a null slot, so fileArr stays as long as dataList.
		ArrayList<File> fileArr = new ArrayList<File>();
		// 依次压缩图片
		for (int i = 0; i < dataList.size(); i++) {
			File file = null;
			// 文件路径为已上传状态,则不再压缩
			if (LocalImage.UploadSate.SUCCESS_UPLOAD == dataList.get(i).uploadSate) {
				// Uploaded images reuse their network URL as a File path; the upload step
				// recognises it by its "http:" prefix and does not send it again.
				if (!TextUtils.isEmpty(dataList.get(i).networkUrl)) {
					file = new File(dataList.get(i).networkUrl);
				}
			} else {// 文件路径为未上传状态以及上传失败的图片
				if (!TextUtils.isEmpty(dataList.get(i).path)) {
					// Compresses each not-uploaded or failed image synchronously on the calling
					// thread, passing 512 for both size arguments.
					file = CompressUtils.getCompressedBitmapFileSyc(
							dataList.get(i).path,
							512.0F,
							512.0F);
				} else {
					Log.d(TAG,
							"待压缩图片路径为空："
									+ dataList.get(i).path);
				}
			}
			fileArr.add(file);
		}

		uploadCallback.setFilelist(fileArr);
		// A slot is added for every entry, so fileArr is empty only when the image list is empty.
		if (fileArr.size() > 0) {
			// Starts the chain at index 0; later indices are started from
			// UploadCallback.uploadOnResult.
			uploadPictureProcessNew(fileArr, uploadCallback, 0);
		} else {
			ToastUtils.showToast("没有待上传的图片");
		}
	}

	/**
	 * Holds the state of one sequential upload run: the files, the results so far and the images
	 * being updated. The size of resultList counts the finished files and decides whether another
	 * upload follows.
	 */
	class UploadCallback implements UploadUtils.Callback {

		private ArrayList<File> filelist = new ArrayList<File>();
		private ArrayList<String> resultList = new ArrayList<String>();
		private ArrayList<LocalImage> imageList;
		private CarPublishSelectView mCarSelectView;

		public UploadCallback(ArrayList<LocalImage> datalist,
				CarPublishSelectView carSelectView) {
			this.imageList = datalist;
			this.mCarSelectView = carSelectView;
		}

		public UploadCallback() {
			super();
		}

		public void setFilelist(ArrayList<File> filelist) {
			this.filelist = filelist;
		}

		@Override
		public void uploadOnstart(int position, String url) {
			// Marks the slot as loading with the "loading_img" marker.
			mCarSelectView.updateImageStatus(position, url);
		}

		@Override
		public void callBack(final int i, boolean b) {

		}

		@Override
		public void uploadOnResult(final int position, String url) {
			LocalImage localImage = imageList.get(position);
			// 如果url不满足，则把uploadState设置为上传失败
			if ((url != null) && url.contains("http://")) {
				resultList.add(url);
				localImage.networkUrl = url;
				localImage.uploadSate = LocalImage.UploadSate.SUCCESS_UPLOAD;
			} else {
				resultList.add("reupload_img");
				localImage.networkUrl = "reupload_img";
				localImage.uploadSate = LocalImage.UploadSate.FAIL_UPLOAD;
			}
			// 无论是否上传成功都要走更新流程
			mCarSelectView.updateImageStatus(position, url);

			// Moves to the next index while some file still has no result, whether this one failed
			// or succeeded. With three files, the results at positions 0 and 1 start positions 1
			// and 2, and the third result ends the chain.
			if (resultList.size() < filelist.size()) {
				uploadPictureProcessNew(filelist, this, position + 1);
			}
		}
	}

	/**
	 * 上传图片的核心方法，需要多次调用。
	 * 
	 * @param fileArr
	 *            待上传的图片的文件列表
	 * @param callback
	 *            上传过程回调
	 * @param position
	 *            当前正在上传的文件列表索引号
	 */
	private void uploadPictureProcessNew(final ArrayList<File> fileArr,
			UploadUtils.Callback callback, final int position) {
		// Every slot passes through the loading state first, including entries that are skipped or
		// already uploaded.
		callback.uploadOnstart(position, "loading_img");

		File file = fileArr.get(position);
		// A missing file is reported at once as a null URL, which UploadCallback records as a
		// failure before continuing.
		if (file == null) {
			callback.uploadOnResult(position, null);
			return;
		}

		Logger.d(TAG, "当前待上传图片:",file.getPath());

		if (isHttpFile(file.getPath())) {
			String pathString = file.getPath().replace("http:/",
					"http://");
			pathString = pathString.replace("https:/",
					"https://");
			callback.uploadOnResult(position, pathString);
		} else {
			// The callback passed here receives the outcome of the upload, and its uploadOnResult
			// starts the next index.
			UploadUtils.syncUploadPicFileNew(file, position,
					UploadUtils.getImageServerURL(),
					new UploadUtils.UploadProcess(), callback);
		}
	}

	/**
	 * 判断是否是http开头的文件地址
	 * 
	 * @param filePath
	 * @return
	 */
	private boolean isHttpFile(String filePath) {
		boolean result = false;
		// Paths of eight or more characters whose first five are "http:" count as remote; an
		// "https:" prefix does not match.
		if (!TextUtils.isEmpty(filePath) && filePath.length() > 7) {
			result = "http:".equals(filePath.substring(0, 5));
		}
		return result;
	}

}
