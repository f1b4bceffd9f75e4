package air.com.wuba.cardealertong.car.model.vo;

import air.com.wuba.cardealertong.car.model.ResultVo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A page of buyer clues (people looking for a car) as the car server answers it: the price of
 * one clue's phone number and the clues of the page.
 */
public class CarBuyerCluesVO extends ResultVo {

	private CarBuyerCluesData respData;

	public CarBuyerCluesData getRespData() {
		return respData;
	}

	public void setRespData(CarBuyerCluesData respData) {
		this.respData = respData;
	}

	public static class CarBuyerCluesData implements Serializable {
		private String price;
		private ArrayList<CarBuyerClueItem> data;

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public ArrayList<CarBuyerClueItem> getData() {
			return data;
		}

		public void setData(ArrayList<CarBuyerClueItem> data) {
			this.data = data;
		}
	}

	/** one buyer clue: count is how often its phone number was bought, phone is empty until bought */
	public static class CarBuyerClueItem implements Serializable {
		private String ID;
		private String title;
		private String userName;
		private String postdate;
		private String phone;
		private int count;

		public String getID() {
			return ID;
		}

		public void setID(String ID) {
			this.ID = ID;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getUserName() {
			return userName;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

		public String getPostdate() {
			return postdate;
		}

		public void setPostdate(String postdate) {
			this.postdate = postdate;
		}

		public String getPhone() {
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}
	}
}
