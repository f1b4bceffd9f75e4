package air.com.wuba.cardealertong.common.model.vo;

import java.io.Serializable;

/** A city as the city lists give it: its id, name and the first letter it is sorted under. */
public class City implements Serializable {

	private String id;
	private String name;
	private String letter;

	public City(String id, String name, String letter) {
		this.id = id;
		this.name = name;
		this.letter = letter;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getLetter() {
		return letter;
	}
}
