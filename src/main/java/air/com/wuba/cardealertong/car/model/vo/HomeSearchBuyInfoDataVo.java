package air.com.wuba.cardealertong.car.model.vo;

import java.util.ArrayList;

/**
 * A page of the home search buyer clues: the price of one clue phone number and the clues.
 */
public class HomeSearchBuyInfoDataVo {

	private String price;
	private ArrayList<HomeSearchBuyInfoVo> data;

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public ArrayList<HomeSearchBuyInfoVo> getData() {
		return data;
	}

	public void setData(ArrayList<HomeSearchBuyInfoVo> data) {
		this.data = data;
	}
}
