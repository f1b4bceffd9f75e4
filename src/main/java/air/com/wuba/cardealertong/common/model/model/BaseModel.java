/*
 * Abstract base for models that receive notifications and fan them out to listeners registered
 * under a notification-type string. Subclasses register and unregister listeners with put and
 * remove, and pass a NotifyEntity to callback to reach every listener whose type equals
 * msg.getNotifyType(). Each instance takes the shared user DAO manager and logic manager
 * singletons and a tag from its runtime class name. ModelManager reads the register flag to decide
 * whether to hook the model into notify dispatch.
 */
package air.com.wuba.cardealertong.common.model.model;

import air.com.wuba.cardealertong.common.model.IMUserDaoMgr;
import air.com.wuba.cardealertong.common.model.notify.INotify;
import air.com.wuba.cardealertong.common.model.notify.NotifyEntity;

import com.belnotec.imview.IMLogicManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

public abstract class BaseModel implements INotify {
	
	protected final String mTag;
	protected final IMUserDaoMgr mUserDaoMgr;
	protected final IMLogicManager mLogicManager;
	protected final HashMap<String, Vector<INotify> >mHashMap;
	/**
	 * A string literal is interned, so every BaseModel instance synchronizes on this same object.
	 */
	private final String mLock = "mLock";
	private boolean mIsRegisterNotify = true;
	
	public BaseModel(){
		// Runtime subclass name, e.g. "UserModel" for a UserModel instance.
		mTag = getClass().getSimpleName();
		mUserDaoMgr = IMUserDaoMgr.getInstance();
		mHashMap = new HashMap<String, Vector<INotify> >();
		mLogicManager = IMLogicManager.getInstance();
	}
	
	public BaseModel(boolean isRegisterNotify){
		this();
		mIsRegisterNotify = isRegisterNotify;
	}
	
	protected String getTag(){
		return mTag;
	}
	
	protected void put(String notifyType, INotify listener){
		synchronized(mLock){
			// Creates the list on first registration of a type, and also when the type maps to
			// null; a listener added twice is stored twice and notified twice.
			if(mHashMap.containsKey(notifyType)){
				Vector<INotify> v = mHashMap.get(notifyType);
				if(v == null){
					v = new Vector<INotify>();
					v.add(listener);
					mHashMap.put(notifyType, v);	
				}else{
					v.add(listener);	
				}
			}else{
				Vector<INotify> v = new Vector<INotify>();
				v.add(listener);
				mHashMap.put(notifyType, v);
			}
		}
	}
	
	protected void remove(String notifyType, INotify listener){
		synchronized(mLock){
			if(mHashMap.containsKey(notifyType)){
				Vector<INotify> v = mHashMap.get(notifyType);
				if(v != null){
					// Vector.remove(Object) drops only the first occurrence; an emptied list stays
					// in the map.
					v.remove(listener);
				}
			}
		}
	}
	
    /**
     * Walks the keys without taking mLock, finds the one equal to the message type, notifies its
     * listeners in registration order and stops; a type with no registrations notifies nobody.
     */
    protected void callback(NotifyEntity msg) {
    	Set<String> keys = mHashMap.keySet();
    	Iterator<String> iter = keys.iterator();
        String key = null;
        while ( iter.hasNext() ) {
            key = iter.next();
            if (!key.equals(msg.getNotifyType()) ) {
                continue;
            }
            Vector<INotify> slots = mHashMap.get(key);
            if (slots == null) {
                continue;
            }
            // size() is read on each pass, so the loop sees listeners added to the list while it
            // runs.
            for (int i = 0; i < slots.size() ; i++) {
                slots.get(i).notify(msg);
            }
            break;
        }
    }
    
    public boolean isRegisterNotify(){
    	return mIsRegisterNotify;
    }
    
    public void setIsRegisterNotify(boolean isRegisterNotify){
    	this.mIsRegisterNotify = isRegisterNotify;
    }
}
