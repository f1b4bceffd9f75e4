package car.wuba.saas.setting.utils;

import java.io.Serializable;

/**
 * One entry of a {@link WheelDialog} wheel: the name it shows.
 */
public class WheelItem implements Serializable {

    public String name;

    public WheelItem(String name) {
        this.name = name;
    }
}
