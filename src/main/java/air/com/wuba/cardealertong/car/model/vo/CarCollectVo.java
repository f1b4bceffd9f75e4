/*
 * Builds a display-ready record of one collected car listing from a JSON object. The static parse
 * reads the raw keys and formats price, mileage, registration time, picture URL and post time into
 * text. It then joins mileage, registration time and emission standard into one base-info line.
 * getTimeString turns the post timestamp into a relative label and falls back to DateUtil for
 * older posts. The setters only store values, so an object not built by parse carries whatever
 * unformatted values callers put in.
 */
package air.com.wuba.cardealertong.car.model.vo;

import air.com.wuba.cardealertong.common.utils.DateUtil;
import air.com.wuba.cardealertong.common.utils.StringUtils;
import air.com.wuba.cardealertong.common.utils.log.Logger;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CarCollectVo implements Serializable {
	
    /**
     * A fixed version id keeps serialized instances readable across builds, as long as the field
     * layout stays compatible.
     */
    private static final long serialVersionUID = 1L;
	/**
	 * 里程数
	 */
	private String mMileage;
	
	/**
	 * 标题
	 */
	private String mTitle;
	
	/**
     * 发帖时间
     */
	private String mPostDate;
    
    /**
     * 排放标准
     */
	private String mEffluentStandard;
    
    /**
     * 信息id
     */
	private String mInfoId;
	
	/**
     * 图片
     */
	private String mPic;
	
	/**
     * 是否商家
     */
	private boolean mIsBusiness;
	
	/**
     * 上牌年月
     */
	private String mRegistrationTime;
	
	/**
     * 价格
     */
	private String mPrice;

	/**
     * 基本信息，行驶里程 + 上牌年月 + 排放标准
     */
	private String mBaseInfo;
	
	/**
     *  用户ID
     */
	private String mUid;
	
	/**
     *  最新价格是否发生变动
     */
	private boolean mAdjustPrice;
		
	/**
	 * The price starts as an empty string, so getPrice returns a string even when MinPrice is
	 * missing or empty; the other strings start null.
	 */
	public CarCollectVo(){
		mPrice = "";
		mAdjustPrice = false;
	}
	
	public void setMileage(String mileage){
		mMileage = mileage;
	}
	
	public String getMileage(){
		return mMileage;
	}
	
	public void setTitle(String title){
		mTitle = title;
	}
	
	public String getTitle(){
		return mTitle;
	}
	
	
	public void setPostDate(String postDate){
		mPostDate = postDate;
	}
	
	public String getPostDate(){
		return mPostDate;
	}

    public void setEffluentStandard(String effluentStandard) {
    	mEffluentStandard = effluentStandard;
	}

    public String getEffluentStandard() {
    	return mEffluentStandard;
	}

    public void setInfoId(String infoId) {
    	mInfoId = infoId;
	}

    public String getInfoId() {
    	return mInfoId;
	}

    public void setPic(String pic) {
    	mPic = pic;
	}

    public String getPic() {
    	return mPic;
	}

    public void setIsBusiness(boolean isBusiness) {
    	mIsBusiness = isBusiness;
	}

    public boolean getIsBusiness() {
    	return mIsBusiness;
	}

    public void setRegistrationTime(String registrationTime) {
    	mRegistrationTime = registrationTime;
	}

    public String getRegistrationTime() {
    	return mRegistrationTime;
	}

    public void setPrice(String price) {
    	mPrice = price;
	}

    public String getPrice() {
    	return mPrice;
	}
	
    public void setBaseInfo(String baseInfo) {
    	this.mBaseInfo = baseInfo;
    }
    
    public String getBaseInfo() {
    	return mBaseInfo;
    }
    
    public void setUid(String uid) {
    	this.mUid = uid;
	}
    
    public String getUid() {
    	return mUid;
    }
    
    public void setAdjustPrice(boolean adjustPrice) {
    	mAdjustPrice = adjustPrice;
	}

    public boolean getAdjustPrice() {
    	return mAdjustPrice;
	}


	/**
	 * Each key is read only when present, and the argument must not be null. A JSONException, for
	 * example from a non-numeric postdate, skips every later step including the base-info join.
	 * The exception is logged and the partly filled object is still returned.
	 */
	public static CarCollectVo parse(JSONObject jsonObject) {
		CarCollectVo carCollectVo = new CarCollectVo();
		try {
			if (jsonObject.has("userid")) {
				carCollectVo.setUid(jsonObject.getString("userid"));
			}
			
			if (jsonObject.has("infoid")) {				
				carCollectVo.setInfoId(jsonObject.getString("infoid"));
			}
			
			if (jsonObject.has("title")) {
				carCollectVo.setTitle(jsonObject.getString("title"));

			}
			
			if (jsonObject.has("pic")) {
				String url = jsonObject.getString("pic");
				// An empty pic leaves mPic null. Otherwise the small and big path segments become
				// tiny before the image host prefix is added, so /big/a.jpg becomes the prefix
				// followed by /tiny/a.jpg.
				if (!StringUtils.isNullOrEmpty(url)) {
					url = url.replace("/small/", "/tiny/").replace("/big/",
							"/tiny/");
					url = "http://pic.images.example" + url;
					carCollectVo.setPic(url);
				}
			}
			
			if (jsonObject.has("isBiz")) {				
				// Only the exact string true sets the flag; any other value, including a different
				// letter case, clears it.
				if (jsonObject.getString("isBiz").equals("true")) {
					carCollectVo.setIsBusiness(true);
				} else {
					carCollectVo.setIsBusiness(false);
				}
			}
			
			if (jsonObject.has("MinPrice")) {	
				// An empty MinPrice keeps the empty default. The 面议 text is stored unchanged, and
				// any other value gets the 万 suffix, so 5.8 becomes 5.8万.
				if (!StringUtils.isNullOrEmpty(jsonObject.getString("MinPrice"))) {
					if (jsonObject.getString("MinPrice").equals("面议")) {
						carCollectVo.setPrice(jsonObject.getString("MinPrice"));
					} else {
						carCollectVo.setPrice(jsonObject.getString("MinPrice") + "万");
					}
				}
			}
			
			if (jsonObject.has("zxjgxgsj")) {
				// This follows the same rule as isBiz: only the exact string true marks the price
				// as changed.
				if (jsonObject.getString("zxjgxgsj").equals("true")) {
					carCollectVo.setAdjustPrice(true);
				} else {
					carCollectVo.setAdjustPrice(false);
				}
			}
			
			if (jsonObject.has("rundistance")) {				
				// The suffix is appended even to an empty value. A present but empty rundistance
				// therefore still gives non-empty mileage text, and that text enters the base
				// info.
				carCollectVo.setMileage(jsonObject.getString("rundistance") + "万公里");
			}	
			if (jsonObject.has("shangpainianyue")) {
				carCollectVo.setRegistrationTime(jsonObject.getString("shangpainianyue") + "年");
			}
			
			if (jsonObject.has("paifangbiaozhun")) {
				carCollectVo.setEffluentStandard(jsonObject.getString("paifangbiaozhun"));
			}
			
			if (jsonObject.has("postdate")) {
				// postdate must be a millisecond timestamp on the same scale as
				// System.currentTimeMillis, because getTimeString subtracts it from the current
				// time.
				carCollectVo.setPostDate(getTimeString(jsonObject.getLong("postdate")));
			}
			
			// The base info is built from the already formatted fields, so this must run after
			// them. Non-empty parts are joined with a slash. For example, rundistance 3,
			// shangpainianyue 2015 and paifangbiaozhun X give 3万公里/2015年/X, and with no mileage
			// the line starts at 2015年.
			if (!StringUtils.isNullOrEmpty(carCollectVo.getMileage())) {
					carCollectVo.setBaseInfo(carCollectVo.getMileage());
			}
			
			if (!StringUtils.isNullOrEmpty(carCollectVo
					.getRegistrationTime())) {
				if (!StringUtils.isNullOrEmpty(carCollectVo.getBaseInfo())) {
					carCollectVo
							.setBaseInfo(carCollectVo.getBaseInfo()
									+ "/"
									+ carCollectVo.getRegistrationTime());
				} else {
					carCollectVo.setBaseInfo(carCollectVo
							.getRegistrationTime());
				}
			}
			if (!StringUtils.isNullOrEmpty(carCollectVo
					.getEffluentStandard())) {
				if (!StringUtils.isNullOrEmpty(carCollectVo.getBaseInfo())) {
					carCollectVo
							.setBaseInfo(carCollectVo.getBaseInfo()
									+ "/"
									+ carCollectVo.getEffluentStandard());
				} else {
					carCollectVo.setBaseInfo(carCollectVo
							.getEffluentStandard());
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			Logger.d("CarCollectVo", "解析出错！");
		}
		return carCollectVo;
	}

	/**
	 * Labels how old a millisecond timestamp is. Seconds, minutes and hours are truncated by
	 * integer division, and each coarser branch is reached only once the finer unit reaches its
	 * limit. For example, 90,000 ms ago gives t=90 and t1=1, so the result is 1分钟; 30 hours ago
	 * gives t2=30 and the yesterday label.
	 */
	public static String getTimeString(Long time) {
		Long nowTime = System.currentTimeMillis();
		Long offsetTime = nowTime - time;
		int t = Integer.parseInt(String.valueOf(offsetTime / 1000));
		int t1 = Integer.parseInt(String.valueOf(offsetTime / 60000));
		int t2 = Integer.parseInt(String.valueOf(offsetTime / 3600000));
		String timeStr;
		// A timestamp less than one second old, or one in the future, gives t of zero or below and
		// the just-now label.
		if (t < 1) {
			timeStr = "刚刚";
		} else if (t < 60) {
			timeStr = t + "秒";
		} else if (t1 < 60) {
			timeStr = t1 + "分钟";
		} else if (t2 < 24) {
			timeStr = t2 + "小时";
		} else if (t2 < 48 && t2 >= 24) {
			timeStr = "昨天";
		} else if (t2 >= 48 && t2 <= 72) {
			timeStr = "前天";
		} else {
			timeStr = DateUtil.formatConversationDate(time);
		}
		return timeStr;
	}
}
