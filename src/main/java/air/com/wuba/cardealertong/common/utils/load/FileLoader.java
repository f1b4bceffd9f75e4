/*
 * Singleton queue that fetches image and audio files by md5 on a background thread and reports
 * through ILoadCallback. loadFile appends a request under mLock and starts a LoadThread when none
 * is running. The thread takes requests in FIFO order and dispatches on type until the list is
 * empty, then clears mRun so the next loadFile starts a new thread. Images already on disk are
 * served without a request. Otherwise both types POST a form, stream the reply to a file, and use
 * mTasks to skip an md5 already being downloaded.
 */
package air.com.wuba.cardealertong.common.utils.load;

import air.com.wuba.cardealertong.common.model.config.Config;
import air.com.wuba.cardealertong.common.utils.FileUtil;
import air.com.wuba.cardealertong.common.utils.log.Logger;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Vector;
import com.dortefen.android.library.network.http.ServerSetting;

public class FileLoader {
	
	private static final String mTag = "FileLoader";
	private static final FileLoader mInstance = new FileLoader();
	private final String mLock = "lock";
	private LoadThread mThread;
	/**
	 * Pending requests, read and written only under mLock.
	 */
	private ArrayList<LoadEntity> mList = new ArrayList<LoadEntity>();
	/**
	 * md5 values being downloaded; a second request for the same md5 returns with no callback
	 * while the first is in progress.
	 */
	private Vector<String> mTasks = new Vector<String>();
	
	/**
	 * True while a worker is draining mList; the worker clears it under mLock once the list is
	 * empty.
	 */
	private boolean mRun = false;
	
	private FileLoader(){}
	
	public static FileLoader getInstance(){
		return mInstance;
	}

	public void loadFile(String md5, int type, long fromUid, ILoadCallback load){
		synchronized (mLock) {
			mList.add(new LoadEntity(md5, type, load, fromUid));
			// Starts a new worker when none exists or the previous one has finished draining.
			if(mThread == null || !mRun){
				mThread = new LoadThread();
				mThread.start();
				mRun = true;
			}
		}
	}
	
	private class LoadThread extends Thread{

		@Override
		public void run() {
			while(mRun){
				LoadEntity entity = null;
				synchronized (mLock) {
					if(mList.size() > 0){
						entity = mList.remove(0);
					}else{
						// Clearing the flag inside the same lock as loadFile's check means a
						// request added after this point starts a fresh thread.
						mRun = false;
					}
				}
				if(entity != null){
					String md5 = entity.getMD5();
					ILoadCallback load = entity.getLoad();
					switch (entity.getType()) {
					case FileType.IMG:
						loadImage(md5, load, entity.getFromUid());
						break;
					case FileType.AUDIO:
						loadAudio(md5, load, entity.getFromUid());
						break;
					// Any type other than IMG or AUDIO is reported as a failure.
					default:
						if(load != null){
							Logger.d(mTag, "no file type!");
							load.loadFail(md5, entity.getType());
						}
						break;
					}
				}
			}
		}
	}
	
	private void loadImage(String md5, ILoadCallback mLoadCallback, long fromUid){
		File dir = new File(Config.getDir(Config.DIR_IMAGE), "");
		File file = new File(Config.getDir(Config.DIR_IMAGE), md5);
		// Rejects an md5 whose path resolves outside the image directory, such as one containing
		// "../".
		if(!isInsideDir(dir, file)){
			if(mLoadCallback != null){
				mLoadCallback.loadFail(md5, FileType.IMG);
			}
			return;
		}
		// A file already on disk is decoded, put in ImageManager and reported with no network
		// call.
		if(file.exists()){
			Bitmap bmt = BitmapFactory.decodeFile(file.getAbsolutePath());
			ImageManager.getInstance().putBitmapToChat(md5, bmt);
			if(mLoadCallback != null){
				mLoadCallback.loadSuccess(md5, FileType.IMG, file.getAbsolutePath());
			}
		}else{
			if(mTasks.contains(md5)){
				return;
			}else{
				mTasks.add(md5);
			}
			HttpURLConnection connnection = null;
			InputStream is = null;
			FileOutputStream fileOs = null;
			try {
				// With fromUid 42 and md5 "abc", the body is "did=42&dtp=1&md5=abc".
				URL url = new URL(ServerSetting.rewrite("http://files.example/download"));
				connnection = (HttpURLConnection) url.openConnection();
				connnection.setRequestMethod("POST");
				connnection.setDoOutput(true);
				StringBuilder sb = new StringBuilder();
				sb.append("did").append("=").append(fromUid).append("&");
				sb.append("dtp").append("=").append(1).append("&");
				sb.append("md5").append("=").append(md5);
				byte[] bypes =  sb.toString().getBytes();
				connnection.getOutputStream().write(bypes);
				int responseCode = connnection.getResponseCode();
				if(responseCode == 200){
					int length = connnection.getContentLength();
					is = connnection.getInputStream();
					FileUtil.createNewFileAndParentDir(file);
					fileOs = new FileOutputStream(file);
					byte[] buffer = new byte[1024];
					int len;
					int total=0; 
					// Copies the reply in 1024-byte chunks until read returns -1.
					while((len=is.read(buffer))!=-1){
						fileOs.write(buffer, 0, len);
						total+=len;
					}
					fileOs.flush();
					// After a download the file is decoded and cached the same way as in the
					// on-disk branch.
					Bitmap bmt = BitmapFactory.decodeFile(file.getAbsolutePath());
					ImageManager.getInstance().putBitmapToChat(md5, bmt);
					if(mLoadCallback != null){
						mLoadCallback.loadSuccess(md5, FileType.IMG, file.getAbsolutePath());
					}
				}else{
					if(mLoadCallback != null){
						mLoadCallback.loadFail(md5, FileType.IMG);
					}
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
				if(mLoadCallback != null){
					mLoadCallback.loadFail(md5, FileType.IMG);
				}
			} catch (IOException e) {
				e.printStackTrace();
				if(fileOs != null){
					try {
						fileOs.close();
					} catch (IOException ce) {
						ce.printStackTrace();
					}
					fileOs = null;
				}
				// The partial file is deleted so a later call does not treat it as complete.
				file.delete();
				if(mLoadCallback != null){
					mLoadCallback.loadFail(md5, FileType.IMG);
				}
			} finally{
				// Releasing the md5 in finally lets a later request retry after success or
				// failure.
				mTasks.remove(md5);
				try {
					if(is != null){
						is.close();
					}
					if(fileOs != null){
						fileOs.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	private void loadAudio(String md5, ILoadCallback mLoadCallback, long fromUid){
		File dir = new File(Config.getDir(Config.DIR_AUDIO), "");
		// Audio files are named md5 plus ".amr". Unlike images, an existing file is not checked,
		// so each call downloads again.
		File file = new File(Config.getDir(Config.DIR_AUDIO), md5+".amr");
		if(!isInsideDir(dir, file)){
			if(mLoadCallback != null){
				mLoadCallback.loadFail(md5, FileType.AUDIO);
			}
			return;
		}
		// The file and its directory are created before the duplicate check and the download.
		FileUtil.createNewFileAndParentDir(file);
		if(mTasks.contains(md5)){
			return;
		}else{
			mTasks.add(md5);
		}
		HttpURLConnection connnection = null;
		InputStream is = null;
		FileOutputStream fileOs = null;
		try {
			URL url = new URL(ServerSetting.rewrite("http://files.example/voicedownload"));
			connnection = (HttpURLConnection) url.openConnection();
			connnection.setRequestMethod("POST");
			connnection.setDoOutput(true);
			StringBuilder sb = new StringBuilder();
			sb.append("did").append("=").append(fromUid).append("&");
			// The audio form sends dtp=2 and an extra vtp=1, where images send dtp=1.
			sb.append("dtp").append("=").append(2).append("&");
			sb.append("vtp").append("=").append(1).append("&");
			sb.append("md5").append("=").append(md5);
			byte[] bypes =  sb.toString().getBytes();
			connnection.getOutputStream().write(bypes);
			int responseCode = connnection.getResponseCode();
			if(responseCode == 200){
				is = connnection.getInputStream();
				FileUtil.createNewFileAndParentDir(file);
				fileOs = new FileOutputStream(file);
				byte[] buffer = new byte[1024];
				int len;
				while((len=is.read(buffer))!=-1){
					fileOs.write(buffer, 0, len);
				}
				fileOs.flush();
				mLoadCallback.loadSuccess(md5, FileType.AUDIO, file.getAbsolutePath());
			}else{
				mLoadCallback.loadFail(md5, FileType.AUDIO);
			}
		} catch (MalformedURLException e) {
			mLoadCallback.loadFail(md5, FileType.AUDIO);
		} catch (IOException e) {
			mLoadCallback.loadFail(md5, FileType.AUDIO);
		} finally{
			mTasks.remove(md5);
			try {
				if(is != null){
					is.close();
				}
				if(fileOs != null){
					fileOs.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Compares canonical paths, which resolve ".." and links. The base gets a trailing separator,
	 * so for base "/d/img" a file "/d/imgX/a" fails while "/d/img/a" passes. An IOException counts
	 * as outside.
	 */
	private static boolean isInsideDir(File dir, File file){
		try {
			String base = dir.getCanonicalPath();
			if(!base.endsWith(File.separator)){
				base = base + File.separator;
			}
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}
	
	/**
	 * Both methods are called on the loader's worker thread, not the caller's.
	 */
	public interface ILoadCallback{
		public void loadSuccess(String md5, int type, String path);
		public void loadFail(String md5, int type);
	}
}
