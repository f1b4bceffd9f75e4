package air.com.wuba.cardealertong.car.model.vo;

import air.com.wuba.cardealertong.car.model.ResultVo;

import java.io.Serializable;

/**
 * One buyer clue in full, as the car server answers the clue detail.
 */
public class CarBuyerCluesDetailVO extends ResultVo {

	private CarBuyerCluesDetail respData;

	public CarBuyerCluesDetail getRespData() {
		return respData;
	}

	public void setRespData(CarBuyerCluesDetail respData) {
		this.respData = respData;
	}

	/** advice is the position (from 1) of the chosen advice box, 0 for none */
	public static class CarBuyerCluesDetail implements Serializable {
		private String title;
		private String brand;
		private String chexi;
		private String userName;
		private String phone;
		private String city;
		private String postdate;
		private int count;
		private int advice;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getBrand() {
			return brand;
		}

		public void setBrand(String brand) {
			this.brand = brand;
		}

		public String getChexi() {
			return chexi;
		}

		public void setChexi(String chexi) {
			this.chexi = chexi;
		}

		public String getUserName() {
			return userName;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

		public String getPhone() {
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}

		public String getCity() {
			return city;
		}

		public void setCity(String city) {
			this.city = city;
		}

		public String getPostdate() {
			return postdate;
		}

		public void setPostdate(String postdate) {
			this.postdate = postdate;
		}

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}

		public int getAdvice() {
			return advice;
		}

		public void setAdvice(int advice) {
			this.advice = advice;
		}
	}
}
