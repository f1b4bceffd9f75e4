/*
 * Process-wide in-memory store with one instance created when the class loads. It holds a general
 * key/value map guarded by mLock, and a separate map of chosen resume filters that callers merge
 * into and read without that lock.
 */
package air.com.wuba.cardealertong.common.model.memmgr;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 应用内存使用管理类，直接在UI层使用
 * 
 */
public class CUserMemMgr {
	
	public static final String KEY_RESUME_FILTER_CITY="air.com.wuba.cardealertong.common.model.memmgr.key_resume_filter_city";
	
	/**
	 * Created eagerly when the class loads, so getInstance never returns null and needs no
	 * locking.
	 */
	private static final CUserMemMgr inst = new CUserMemMgr();
	private final Object mLock = new Object();
	private HashMap<String, Object> mUserKV = new HashMap<String, Object>();
	private HashMap<String, Object> resumeChosenFilterMap=new HashMap<String, Object>();
	private CUserMemMgr(){}
	
	public static CUserMemMgr getInstance(){
		return inst;
	}
	/**
	 * 存储Object数据
	 * @param key
	 * @param obj
	 */
	public void saveUserKeyObj(String key, Object obj){
		synchronized(mLock){
			mUserKV.put(key, obj);
		}	
	}
	/**
	 * 获取保存的Object
	 * @param key
	 * @return
	 */
	public Object getUserKeyObj(String key){
		synchronized(mLock){
			return mUserKV.get(key);
		}	
	}
	/**
	 * 获取保存的Object并移除相应的内容
	 * @param key
	 * @return
	 */
	public Object getUserKeyObjAndRemove(String key){
		// The nested get and remove re-enter the same monitor, so the read and the removal happen
		// as one step for any other caller locking mLock.
		synchronized(mLock){
			Object value = getUserKeyObj(key);
			removeUserKeyObj(key);
			return value;
		}	
	}
	public Object removeUserKeyObj(String key){
		synchronized(mLock){
			return mUserKV.remove(key);
		}	
	}

	public void clear(){
		synchronized(mLock){
			if(mUserKV != null){
				mUserKV.clear();
			}
		}	
	}

	/**
	 * Returns the live map field itself, so callers' changes alter the stored filters; neither
	 * this nor setResumeChosenFilterMap locks mLock.
	 */
	public HashMap<String, Object> getResumeChosenFilterMap() {
		return resumeChosenFilterMap;
	}
	
	public void setResumeChosenFilterMap(HashMap<String, Object> mFilterMap){
		// Merges rather than replaces: each incoming key overwrites its old value and other keys
		// stay, e.g. stored {city:A, age:B} merged with {city:C} gives {city:C, age:B}; a null
		// argument throws from entrySet.
		for(Map.Entry<String, Object> item:mFilterMap.entrySet()){
			if(this.resumeChosenFilterMap.containsKey(item.getKey())){
				this.resumeChosenFilterMap.remove(item.getKey());
			}
			this.resumeChosenFilterMap.put(item.getKey(), item.getValue());
		}
	}

	
	
	
}
