package air.com.wuba.cardealertong.car.model.vo;

/**
 * A phone number that pushed clues go to (clue settings).
 */
public class CarCluePhoneVo implements java.io.Serializable {

	private String phone;

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
