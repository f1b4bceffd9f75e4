/*
 * Holds one quick-sale item for display: seller name, city, reason, times, state, phone and
 * pictures. setPic is the only method with logic. From one pipe-separated path string it derives a
 * tiny-size preview path in showPic and a list of full big-size URLs in picsUrl. Every other
 * accessor only stores or returns its field.
 */
package air.com.wuba.cardealertong.car.model.vo;

import air.com.wuba.cardealertong.common.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 急售item数据类
 */
public class CarQuickBusinessItemVO implements Serializable {

	private static final long serialVersionUID = 8386643775142342535L;

	/**
	 * Only setPic fills this list. getPicsUrl returns this same list object, so changes a caller
	 * makes to it show up here.
	 */
	private ArrayList<String> picsUrl = new ArrayList<String>();

	private String pic = "";
	
	/**
	 * setPic derives this from the first pic segment, but setShowPic can overwrite it
	 * independently.
	 */
	private String showPic = "";

	/**
	 * 名字
	 */
	private String name;

	/**
	 * 地区
	 */
	private String city;

	/**
	 * 急售理由
	 */
	private String content;

	/**
	 * 提示接收状态
	 */
	private int promptState;

	/**
	 * 显示时间
	 */
	private String showTime;

	private String infoid;
	
	/**
	 * 用户ID
	 */
	private long uid;
	
	/**
	 * 状态
	 */
	private int state;
	
	/**
	 * 状态文字
	 */
	private String stateTxt;
	
	/**
	 * 电话号码
	 */
	private String phone;
	
	private String timeStamp;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getPromptState() {
		return promptState;
	}

	public void setPromptState(int promptState) {
		this.promptState = promptState;
	}

	public String getShowTime() {
		return showTime;
	}

	public void setShowTime(String showTime) {
		this.showTime = showTime;
	}

	public String getPic() {
		return pic;
	}

	/**
	 * Null or empty input changes nothing, so the earlier pic, showPic and picsUrl values stay.
	 * Example: /small/1.jpg|/tiny/2.jpg gives showPic /tiny/1.jpg, without the host prefix, and
	 * picsUrl holding the host prefix followed by /big/1.jpg and /big/2.jpg.
	 */
	public void setPic(String pic) {
		if (!StringUtils.isNullOrEmpty(pic)) {
			this.pic = pic;
			
			// With no pipe, index becomes the full length, so the whole string counts as the first
			// segment.
			int index = pic.indexOf("|");
			if(pic.length()>0){
				if(index==-1){
					index = pic.length();
				}
			}
			if (index!=-1) {
				String url = pic.substring(0, index).replace("/small/",
						"/tiny/").replace("/big/", "/tiny/");
				showPic = url;
			}else{
				showPic = "";
			}
			
			// String.split drops trailing empty pieces, so a|b| yields two URLs. An empty middle
			// piece, as in a||b, still adds an entry that is only the host prefix.
			String[] arr = pic.split("\\|");
			// The list is refilled, so calling this twice keeps only the latest URLs.
			picsUrl.clear();
			int start = picsUrl.size();
			picsUrl.addAll(Arrays.asList(arr));

			if (picsUrl.size() > 0) {

				for (int i = start; i < picsUrl.size(); i++) {
					String url = "http://pic.images.example" + picsUrl.get(i);
					url = url.replace("/tiny/", "/big/").replace("/small/", "/big/");
					picsUrl.set(i, url);
				}
			}
		}
	}

	public ArrayList<String> getPicsUrl() {
		return picsUrl;
	}

	public String getInfoid() {
		return infoid;
	}

	public void setInfoid(String infoid) {
		this.infoid = infoid;
	}

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getStateTxt() {
		return stateTxt;
	}

	public void setStateTxt(String stateTxt) {
		this.stateTxt = stateTxt;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getShowPic() {
		return showPic;
	}

	public void setShowPic(String showPic) {
		this.showPic = showPic;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

}
