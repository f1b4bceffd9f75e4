/*
 * Keeps decoded bitmaps in a shared in-memory LRU cache, keyed by the decimal hashCode of the
 * image URL. initLruCache must run before adding; before it, reads return null and delete does
 * nothing.
 */
package com.solrino.buyerphone.util;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;

import androidx.collection.LruCache;

public class GlobalLruChche {
	private static final String TAG = "GlobalLruChche";
	private static GlobalLruChche mGlobalLruChche = new GlobalLruChche();
	private LruCache<String, Bitmap> mGlobalMemoryCache;
	public static GlobalLruChche getInstance(){
		return mGlobalLruChche;
	}
	public void initLruCache(){
		int maxMemory = (int) (Runtime.getRuntime().maxMemory()/1024);
		// The limit is one eighth of the maximum heap in kilobytes. For example, a 256 MB heap
		// gives 32,768.
		int cacheSize = maxMemory/8;
		mGlobalMemoryCache = new LruCache<String, Bitmap>(cacheSize){
			@SuppressLint({ "NewApi", "NewApi" })
			@Override
			protected int sizeOf(String key, Bitmap value) {
				int templeSize;
				if(AppUtil.isSupport(12)){
					templeSize = value.getByteCount()/1024;
				}else{
					templeSize = value.getRowBytes()*value.getHeight();
				}
				return templeSize;
			}
		};
	}
	public void addBitmapToMemoryCache(String imageUrl,Bitmap bitmap){
		// getBitmapFromMemoryCache hashes the url itself
		if(getBitmapFromMemoryCache(imageUrl) == null){
			mGlobalMemoryCache.put(String.valueOf(imageUrl.hashCode()), bitmap);
		}
	}
	public Bitmap getBitmapFromMemoryCache(String key){
		if(mGlobalMemoryCache == null){
			return null;
		}
		return mGlobalMemoryCache.get(String.valueOf(key.hashCode()));
	}
	public void delete(){
		if(mGlobalMemoryCache == null){
			return;
		}
		mGlobalMemoryCache.evictAll();
	}
}
