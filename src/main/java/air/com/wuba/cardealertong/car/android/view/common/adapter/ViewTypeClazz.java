/*
 * Pairs a list row's view-type code with the object to show in it.
 */
package air.com.wuba.cardealertong.car.android.view.common.adapter;

public class ViewTypeClazz {
    public int type;
    public Object data;

    public ViewTypeClazz(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}
