/*
 * Holds one car brand's name, id and V value, filled from a JSON object by the static parse
 * method; the getters and setters only store and return the three strings.
 */
package air.com.wuba.cardealertong.car.model.vo;

import air.com.wuba.cardealertong.common.utils.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class CarBrandVo extends BrandVo {

	/**
	* 车品牌名
	*/
	private String mBrandName;
	
	/**
	* 车品牌id
	*/
	private String mBrandId;
	
	private String mBrandVid;

	public void setBrandName(String name) {
		mBrandName = name;
	}
	
	public String getBrandName() {
		return mBrandName;
	}

	public void setBrandId(String id) {
		mBrandId = id;
	}
	
	public String getBrandId() {
		return mBrandId;
	}

	public void setBrandVid(String vid) {
		mBrandVid = vid;
	}
	
	public String getBrandVid() {
		return mBrandVid;
	}

	public static CarBrandVo parse(JSONObject jsonObject) {
		CarBrandVo carBrandVo = new CarBrandVo();
		try {
			if (jsonObject.has("text")) {
				carBrandVo.setBrandName(jsonObject.getString("text"));
			}
			
			if (jsonObject.has("I")) {
				carBrandVo.setBrandId(jsonObject.getString("I"));
			}
			
			if (jsonObject.has("V")) {
				carBrandVo.setBrandVid(jsonObject.getString("V"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Logger.d("CarBrandVo", "解析出错！");
		}
		
		return carBrandVo;
	}

}
