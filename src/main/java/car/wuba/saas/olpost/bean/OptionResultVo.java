package car.wuba.saas.olpost.bean;

import java.io.Serializable;

/**
 * A chosen option: its id and name (the car category a marketing page opens for).
 */
public class OptionResultVo implements Serializable {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
