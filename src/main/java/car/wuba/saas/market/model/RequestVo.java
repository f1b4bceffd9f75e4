package car.wuba.saas.market.model;

import java.io.Serializable;

/**
 * The filter of a marketing car list: the brand chosen (its value id and name) and the list type
 * (refresh, priority, top, all...).
 */
public class RequestVo implements Serializable {
    private String id;
    private String name;
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
