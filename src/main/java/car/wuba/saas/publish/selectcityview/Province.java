package car.wuba.saas.publish.selectcityview;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A province and its cities, in the order they were added, as the province and city wheels show them. */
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

    public String getName() {
        return name;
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
