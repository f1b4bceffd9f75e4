/*
 * Carries the initial values for a page as a plain bean, with one getter and setter per field and
 * no validation. creative_state is an int and defaults to 0, while the string fields and places
 * default to null until set.
 */
package air.com.wuba.cardealertong.car.model.vo;

import java.util.ArrayList;

public class JingzhunPageInitVO {

	private int creative_state;
	private String day_budget;
	private String subscribe_state;
	private String bid;
	private String creativeId;
	private String subscribeId;

	private ArrayList<DispLocalVO> places;

	public String getCreativeId() {
		return creativeId;
	}

	public void setCreativeId(String creativeId) {
		this.creativeId = creativeId;
	}

	public String getSubscribeId() {
		return subscribeId;
	}

	public void setSubscribeId(String subscribeId) {
		this.subscribeId = subscribeId;
	}

	public int getCreative_state() {
		return creative_state;
	}

	public void setCreative_state(int creative_state) {
		this.creative_state = creative_state;
	}

	public String getSubscribe_state() {
		return subscribe_state;
	}

	public void setSubscribe_state(String subscribe_state) {
		this.subscribe_state = subscribe_state;
	}

	public String getDay_budget() {
		return day_budget;
	}

	public void setDay_budget(String day_budget) {
		this.day_budget = day_budget;
	}

	public String getBid() {
		return bid;
	}

	public void setBid(String bid) {
		this.bid = bid;
	}

	public ArrayList<DispLocalVO> getPlaces() {
		return places;
	}

	public void setPlaces(ArrayList<DispLocalVO> places) {
		// The caller's list reference is stored as is, so later changes to that list show through
		// getPlaces.
		this.places = places;
	}
}
