package air.com.wuba.cardealertong.car.model.vo;

/**
 * One sell clue (a car offered) as a dealer without VIP sees it: the car, its price, when it was posted and how many have asked for it.
 */
public class CarSellClueListNoVipVo implements java.io.Serializable {

	private String title;
	private String color;
	private String postdatestr;
	private String rundistance;
	private long time;
	private String price;
	private int count;
	private String all_visit_count;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getPostdatestr() {
		return postdatestr;
	}

	public void setPostdatestr(String postdatestr) {
		this.postdatestr = postdatestr;
	}

	public String getRundistance() {
		return rundistance;
	}

	public void setRundistance(String rundistance) {
		this.rundistance = rundistance;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getAll_visit_count() {
		return all_visit_count;
	}

	public void setAll_visit_count(String all_visit_count) {
		this.all_visit_count = all_visit_count;
	}
}
