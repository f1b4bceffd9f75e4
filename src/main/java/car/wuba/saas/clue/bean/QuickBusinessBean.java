/*
 * Models a list response of items, each with ids, a timestamp, content, contact details and state,
 * plus pictures packed into one string. Setting pic_url through setPic_url splits that string on
 * "|". The first part becomes a small-size display picture, and all parts become big-size preview
 * URLs on the download server.
 */
package car.wuba.saas.clue.bean;

import car.wuba.saas.baseRes.BaseResult;
import car.wuba.saas.clue.common.ConfigUrl;
import car.wuba.saas.tools.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class QuickBusinessBean extends BaseResult {
	private List<QuickBusinessItem> respData;

	public static class QuickBusinessItem implements Serializable {
		private long infoId;
		private int cate_id;
		private long userId;
		private long timeStamp;
		private String pic_url;
		private String content;
		private String postDate;
		private String city;
		private String name;
		private String phone;
		private int state;
		private String stateTxt;
		private String showPic;
		/**
		 * Starts empty, not null, so setShowPic can append to it directly.
		 */
		private ArrayList<String> picsUrl = new ArrayList<String>();

		public long getInfoId() {
			return infoId;
		}

		public void setInfoId(long infoId) {
			this.infoId = infoId;
		}

		public int getCate_id() {
			return cate_id;
		}

		public void setCate_id(int cate_id) {
			this.cate_id = cate_id;
		}

		public long getUserId() {
			return userId;
		}

		public void setUserId(long userId) {
			this.userId = userId;
		}

		public long getTimeStamp() {
			return timeStamp;
		}

		public void setTimeStamp(long timeStamp) {
			this.timeStamp = timeStamp;
		}

		public String getPic_url() {
			return pic_url;
		}

		/**
		 * setShowPic runs before the field is stored, and the derived showPic and picsUrl are
		 * built only from the argument, not from the old value.
		 */
		public void setPic_url(String pic_url) {
			setShowPic(pic_url);
			this.pic_url = pic_url;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getPostDate() {
			return postDate;
		}

		public void setPostDate(String postDate) {
			this.postDate = postDate;
		}

		public String getCity() {
			return city;
		}

		public void setCity(String city) {
			this.city = city;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getPhone() {
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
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

		public ArrayList<String> getPicsUrl() {
			return picsUrl;
		}

		public void setPicsUrl(ArrayList<String> picsUrl) {
			this.picsUrl = picsUrl;
		}

		/**
		 * Does nothing for a null or empty string, which leaves showPic and picsUrl as they were.
		 * Otherwise, for "a/tiny/1.jpg|b/big/2.jpg", showPic becomes "a/small/1.jpg" and picsUrl
		 * gains two entries. Each entry gets the download server URL as a prefix, and its /tiny/
		 * or /small/ becomes /big/.
		 */
		public void setShowPic(String pic_url) {
			if (StringUtils.isNullOrEmpty(pic_url)) {
				return;
			}

			// 1.取出第一张图(用于展示)
			int index = pic_url.indexOf("|");
			// With no "|" the whole string is one picture, so the cut runs to its end.
			if (pic_url.length() > 0 && index == -1) {
				index = pic_url.length();
			}
			if (index != -1) {
				showPic = pic_url.substring(0, index).replace("/tiny/", "/small/").replace("/big/", "/small/");
			} else {
				showPic = "";
			}

			// 2.分割所有的图(用于预览)
			String[] pic = pic_url.split("\\|");
			// Entries are appended, and the loop below rewrites every entry of the list, including
			// any that were present before this call.
			picsUrl.addAll(Arrays.asList(pic));
			if (picsUrl.size() <= 0) {
				return;
			}

			for (int i = 0; i < picsUrl.size(); i++) {
				String bigUrl = ConfigUrl.DOWNLOAD_SERVER_URL() + picsUrl.get(i);
				bigUrl = bigUrl.replace("/tiny/", "/big/").replace("/small/", "/big/");
				picsUrl.set(i, bigUrl);
			}

		}

		public String getShowPic() {
			return showPic;
		}

	}

	public List<QuickBusinessItem> getRespData() {
		return respData;
	}

	public void setRespData(List<QuickBusinessItem> respData) {
		this.respData = respData;
	}

}
