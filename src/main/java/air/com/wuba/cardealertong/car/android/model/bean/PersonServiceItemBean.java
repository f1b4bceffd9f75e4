package air.com.wuba.cardealertong.car.android.model.bean;

import java.io.Serializable;

/**
 * One service item of a PersonItemsBean group, as the group's sample payload shows it:
 * {"id":111,"name":"222","url":"AA","imageUrl":"V","isNavigater":false}.
 */
public class PersonServiceItemBean implements Serializable {
    private int id;
    private String name;
    private String url;
    private String imageUrl;
    private boolean isNavigater;
}
