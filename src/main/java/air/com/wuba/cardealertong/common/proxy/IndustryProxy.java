/*
 * Builds the fixed list of industry choices with localized titles and looks entries up by title or
 * by numeric value. getListData is the single source of entries: getIndustryString reads titles
 * from it by position, and the lookup and check-mark methods work on a list it returned. Values
 * are not positions, since the first entry carries value 4 and the rest carry 0 to 3. getIndex and
 * getEntityByValue convert between titles, values and entities.
 */
package air.com.wuba.cardealertong.common.proxy;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.model.bean.common.IndustryEntity;
import air.com.wuba.cardealertong.common.model.bean.user.User;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;

public class IndustryProxy extends BaseProxy {
	public IndustryProxy(Handler proxyCallbackHandler, Context context) {
		super(proxyCallbackHandler, context);
		this.mContext = context;
	}
	
	/**
	 * Creates new entities on every call, so check marks set on one returned list do not appear on
	 * another.
	 */
	public static ArrayList<IndustryEntity> getListData(Context context) {
		ArrayList<IndustryEntity> list = new ArrayList<IndustryEntity>();
		// Display order is job, house, car, life, other, with values 4, 0, 1, 2, 3. Inserting at
		// explicit indexes here gives the same result as appending in order.
		IndustryEntity ZpIndustryEntity = new IndustryEntity();
		ZpIndustryEntity.setTitle(context.getResources().getString(R.string.industry_type_job));
		ZpIndustryEntity.setValue(4);
		list.add(0, ZpIndustryEntity);
		
		IndustryEntity houseIndustryEntity = new IndustryEntity();
		houseIndustryEntity.setTitle(context.getResources().getString(R.string.industry_type_house));
		houseIndustryEntity.setValue(0);
		list.add(1, houseIndustryEntity);
		
		IndustryEntity CarIndustryEntity = new IndustryEntity ();
		CarIndustryEntity.setTitle(context.getResources().getString(R.string.industry_type_car));
		CarIndustryEntity.setValue(1);
		list.add(2, CarIndustryEntity);
		
		IndustryEntity shenghuoIndustryEntity = new IndustryEntity();
		shenghuoIndustryEntity.setTitle(context.getResources().getString(R.string.industry_type_life));
        shenghuoIndustryEntity.setValue(2);
		list.add(3, shenghuoIndustryEntity);
		
		IndustryEntity otherIndustryEntity = new IndustryEntity();
		otherIndustryEntity.setTitle(context.getResources().getString(R.string.industry_type_other));
		otherIndustryEntity.setValue(3);
		list.add(4, otherIndustryEntity);
		
		return list;
	}
	
	public static String[] getIndustryString(Context context) {
		ArrayList<IndustryEntity> arrayList = getListData(context);
		// Relies on getListData returning exactly five entries, so adding an entry there needs a
		// matching element here.
		String item[] = new String[]{
				arrayList.get(0).getTitle(), 
				arrayList.get(1).getTitle(),
				arrayList.get(2).getTitle(),
				arrayList.get(3).getTitle(),
				arrayList.get(4).getTitle(),
		};
		return item;
	}

	/**
	 * Marks the first entity whose value equals the user's industry ID and does nothing when none
	 * matches. It clears no other marks, so clearChecked must run first to keep a single item
	 * checked.
	 */
	public void setUserChecked(ArrayList<IndustryEntity> array) {
		User user = User.getInstance();
		if(user != null) {
			IndustryEntity entity = getEntityByValue(user.getIndustryID(),array);
			if(entity!=null){
				entity.setChecked(true);
			}
		}
	}
	
	/**
	 * Returns the value of the first entity with an equal title rather than its list position, or
	 * -1 when none matches. For example, the house title gives 0 even though it sits at index 1.
	 */
	public static int getIndex(String title,ArrayList<IndustryEntity> array) {
		int rs = -1;
		int len = array.size();
		for(int i=0;i<len;i++){
			IndustryEntity entity = array.get(i);
			if(entity.getTitle().equals(title)){
				rs = entity.getValue();
				break;
			}
		}
		return rs;
	}
	
	/**
	 * Returns the first entity with the given value, or null when none matches.
	 */
	public static IndustryEntity getEntityByValue(int value,ArrayList<IndustryEntity> array) {
		IndustryEntity rs = null;
		int len = array.size();
		for(int i=0;i<len;i++){
			IndustryEntity entity = array.get(i);
			if(entity.getValue() == value){
				rs = entity;
				break;
			}
		}
		return rs;
	}
	
	public void clearChecked(ArrayList<IndustryEntity> array) {
		int len = array.size();
		for(int i=0;i<len;i++){
			IndustryEntity entity = array.get(i);
			entity.setChecked(false);
		}
	}
	
}
