/*
 * Brand entry with name, id and Vid, either set directly or built from a JSON object by parse.
 */
package car.wuba.saas.clue.bean;

import car.wuba.saas.tools.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class CarBrandVo {
	private String mBrandName;
	private String mBrandId;
	private String mBrandVid;

	public void setBrandName(String brandName) {
		mBrandName = brandName;
	}

	public String getBrandName() {
		return mBrandName;
	}

	public void setBrandId(String brandId) {
		mBrandId = brandId;
	}

	public String getBrandId() {
		return mBrandId;
	}

	public void setBrandVid(String brandVid) {
		mBrandVid = brandVid;
	}

	public String getBrandVid() {
		return mBrandVid;
	}

	/**
	 * Reads "text", "I" and "V" only when present, so a missing key leaves that field null. On a
	 * JSONException the error is logged and the object is still returned with whatever fields were
	 * set before the failure.
	 */
	public static CarBrandVo parse(JSONObject json) {

		CarBrandVo cbv = new CarBrandVo();
		try {
			if (json.has("text")) {
				cbv.setBrandName(json.getString("text"));
			}

			if (json.has("I")) {
				cbv.setBrandId(json.getString("I"));
			}

			if (json.has("V")) {
				cbv.setBrandVid(json.getString("V"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Logger.d("CarBrandVo", "解析出错！");
		}

		return cbv;

	}
}
