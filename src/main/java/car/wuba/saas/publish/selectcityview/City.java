package car.wuba.saas.publish.selectcityview;

import java.io.Serializable;

/**
 * The city that the select-city screen hands back to a publish form (as JSON): its id and name.
 */
public class City implements Serializable {

    private String id;
    private String name;
    private String letter;

    public City() {
    }

    public City(String id, String name, String letter) {
        this.id = id;
        this.name = name;
        this.letter = letter;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
