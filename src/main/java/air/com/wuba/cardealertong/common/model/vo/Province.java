package air.com.wuba.cardealertong.common.model.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A province and its cities, in the order they were added. */
public class Province implements Serializable {

	private String id;
	private String name;
	private String letter;
	private final List<City> cities = new ArrayList<City>();

	public Province(String id, String name, String letter) {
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

	public List<City> getCities() {
		return cities;
	}

	public int getCityNum() {
		return cities.size();
	}

	public void addCity(City city) {
		cities.add(city);
	}

	public void addCity(int index, City city) {
		cities.add(index, city);
	}
}
