/*
 * Lazily created registry of named models. Adding a model also registers it with
 * NotifyDispatchComponent under the same name when its register flag is set.
 */
package air.com.wuba.cardealertong.common.model.model;

import air.com.wuba.cardealertong.common.model.notify.NotifyDispatchComponent;

import java.util.HashMap;

public class ModelManager {
	
	public static final String MODEL_MIPUSH = "model_mipush";
	private HashMap<String , BaseModel> mHashMap;
     private static ModelManager instance = null;
	
	private ModelManager(){
		mHashMap = new HashMap<String, BaseModel>();
	}
	
	public static ModelManager getInstance(){
		if(instance == null){
			instance = new ModelManager();
		}
		return instance;
	}
	
	public void addModel(String name,  BaseModel model){
		// The first model added under a name wins; a later add with that name is ignored,
		// including its dispatch registration.
		if(!mHashMap.containsKey(name)){
			mHashMap.put(name, model);
			if(model.isRegisterNotify()){
				NotifyDispatchComponent.getInstance().registerNotify(name, model);
			}
		}
	}
	
	public BaseModel getModel(String name){
		return mHashMap.get(name);
	}

}
