/*
 * Stores raw image bytes in a disk LRU cache under the bitmap cache directory and decodes them
 * back into bitmaps. One shared instance holds the cache, and initDiskCache must run first; until
 * then, writes return false and reads return null. Both writing and reading key an entry by the
 * decimal hashCode of the URL, so callers pass the same URL to each. If decoding runs out of
 * memory, it empties GlobalLruChche's memory cache and retries once.
 */
package com.solrino.buyerphone.util;

import android.content.Context;
import android.graphics.Bitmap;

import car.wuba.saas.cache.core.DiskLruCache;
import com.solrino.base.utils.FileUtil;
import com.solrino.base.utils.ImageUtil;
import com.solrino.library.util.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class GlobalDiskChche {
	private static final String TAG = "GlobalDiskChche";
	private DiskLruCache mDiskLruCache = null;
	/**
	 * Editor of the write in progress. beforAddBitmapToDiskChche sets it, and addBitmapToDiskCache
	 * then uses it to commit or abort, so the two steps share this field.
	 */
	private DiskLruCache.Editor mEditor = null;
	private static GlobalDiskChche mGlobalDiskChche = new GlobalDiskChche();
	public static GlobalDiskChche getInstance(){
		return mGlobalDiskChche;
	}

	public void initDiskCache(Context context){
		try {
			File cacheDir = FileUtil.getDiskCacheDir(context, "bitmap");
			if(cacheDir != null){
				if(!cacheDir.exists()){
					cacheDir.mkdirs();
				}
				// The app version code serves as the cache version, so a new version discards old
				// entries. Each key holds one value, and the total is capped at 30 MB (31,457,280
				// bytes).
				mDiskLruCache = DiskLruCache.open(cacheDir,AppUtil.getVersionCode(context),1, 1024*1024*30);
			}

		} catch (IOException e) {
			LogUtil.e(TAG, e.getMessage());
		}
	}

	private OutputStream beforAddBitmapToDiskChche(String imageUrl){
		OutputStream out = null;
		if(imageUrl == null || mDiskLruCache == null){
			return out;
		}
		try {
			// edit returns null while the same key is already being edited; in that case no stream
			// is returned.
			mEditor = mDiskLruCache.edit(imageUrl);
			if(null != mEditor){
				out = mEditor.newOutputStream(0);			}
		} catch (IOException e) {
			LogUtil.e(TAG, e.getMessage());
		}
		return out;
	}

	public boolean addBitmapToDiskCache(String imageUrl,Object o){
		if(o == null){
			return false;
		}
		if(imageUrl == null){
			return false;
		}
		// For example, a hashCode of -123 becomes the key "-123"; getBitmapFromDiskCache hashes
		// its argument the same way.
		String  key = String.valueOf(imageUrl.hashCode());
		OutputStream out =  beforAddBitmapToDiskChche(key);
		if(mEditor == null ||  out == null){
			return false;
		}
		// The value must be a byte array; it is copied into entry index 0 in 512-byte chunks.
		InputStream in  = new ByteArrayInputStream((byte[])o);
		int len  = 0;
		byte[] bs = new byte[512];
		try {
			while((len = in.read(bs)) != -1){
				out.write(bs, 0, len);
			}
			if(out != null){
				mEditor.commit();
			}else{
				mEditor.abort();
			}
		} catch (IOException e) {
			LogUtil.e("", e.getMessage());
			try {
				mEditor.abort();
			} catch (IOException e1) {
				LogUtil.e(TAG, e1.getMessage());
			}
			return false;
		}finally{
			if(out != null){
				try {
					out.close();
					in.close();
				} catch (IOException e) {
					LogUtil.e(TAG, e.getMessage());
				}
			}
		}
		return true;

	}

	public byte[] getBytes(InputStream is) throws IOException {
		if(is == null ){
			return null;
		}
		int len;
		int size = 1024;
		byte[] buf;

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		buf = new byte[size];
		while ((len = is.read(buf)) != -1)
			bos.write(buf, 0, len);
		bos.close();
		return bos.toByteArray();
	}

	public Bitmap getBitmapFromDiskCache(String key){
		return getBitmapFromDiskCache(key, true);
	}

	private Bitmap getBitmapFromDiskCache(String key, boolean retry){
		if(key == null){
			return null;
		}
		FileInputStream is = null;
		Bitmap bm = null;
		try {
			if(mDiskLruCache == null){
				return null;
			}
			DiskLruCache.Snapshot snapShot = mDiskLruCache.get(String.valueOf(key.hashCode()));
			if(snapShot == null){
				return null;
			}
			is = (FileInputStream) snapShot.getInputStream(0);
			if (is != null){
				bm = ImageUtil.getimageFromStream(getBytes(is));
				return bm;
			}
		}catch(IOException e){
			LogUtil.e(TAG, e.getMessage());
		}catch(OutOfMemoryError e){
			// An out-of-memory error while decoding clears the memory cache, then tries once more
			// with retry false.
			GlobalLruChche.getInstance().delete();
			LogUtil.e(TAG, e.getMessage());
			if(retry){
				return getBitmapFromDiskCache(key, false);
			}
		}finally{
			if(is != null){
				try {
					is.close();
				} catch (IOException e) {
					LogUtil.e(TAG, e.getMessage());
				}
			}
		}
		return null;
	}

	public void fluchCache(){
		if(mDiskLruCache != null){
			try {
				mDiskLruCache.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

}
