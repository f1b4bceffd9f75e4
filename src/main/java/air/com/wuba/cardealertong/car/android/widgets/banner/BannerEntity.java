/*
 * Plain holder of three public string fields for one banner entry.
 */
package air.com.wuba.cardealertong.car.android.widgets.banner;

public class BannerEntity {
    public String imgUrl;
    public String clicUrl;
    public String name;
}
