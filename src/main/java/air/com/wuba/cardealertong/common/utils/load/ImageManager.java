/*
 * Singleton map from key to soft-referenced Bitmap, guarded by mLock. FileLoader fills it after
 * decoding, and readers get null once the collector has cleared a bitmap.
 */
package air.com.wuba.cardealertong.common.utils.load;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class ImageManager {
	
	private static final ImageManager mInstance = new ImageManager();
	private final String mLock = "lock";
	
	private HashMap<String, SoftReference<Bitmap>> mChatBitmapMap = new HashMap<String, SoftReference<Bitmap>>();
	
	private ImageManager(){}
	
	public static ImageManager getInstance(){
		return mInstance;
	}
	
	public void putBitmapToChat(String key, Bitmap bitmap){
		synchronized (mLock) {
			// A null bitmap, such as a failed decode, is not stored.
			if(bitmap != null){
				SoftReference<Bitmap> soft = new SoftReference<Bitmap>(bitmap);
				mChatBitmapMap.put(key, soft);
			}
		}
	}
	
	public Bitmap getBitmapByChat(String key){
		synchronized (mLock) {
			SoftReference<Bitmap> soft = mChatBitmapMap.get(key);
			if(soft != null && soft.get() != null){
				return soft.get();
			}else{
				// Drops an entry whose bitmap was collected, so the next lookup misses cleanly.
				mChatBitmapMap.remove(key);
				return null;
			}
		}
	}
	
	public boolean isContainsByChat(String key){
		synchronized (mLock) {
			// True even when the bitmap has been collected but getBitmapByChat has not yet removed
			// the key.
			return mChatBitmapMap.containsKey(key);
		
		}
	}
	
	public void clearMapByChat(){
		synchronized (mLock) {
			// Every live bitmap is recycled before the map is cleared, so a Bitmap returned
			// earlier by getBitmapByChat must not be drawn after this call.
			Set<String> key_set = mChatBitmapMap.keySet();
			Iterator<String> iterator = key_set.iterator();
			while(iterator.hasNext()){
				String key = iterator.next();
				SoftReference<Bitmap> softBit = mChatBitmapMap.get(key);
				if(softBit != null){
					Bitmap bitmap = softBit.get();
					if(bitmap != null){
						if(!bitmap.isRecycled()){
							bitmap.recycle();
						}
					}
				}
			}
			mChatBitmapMap.clear();
		}
	}
}
