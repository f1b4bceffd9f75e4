/*
 * Pairs a row's view type with the data object shown in that row.
 */
package car.wuba.saas.market.common;

public class ViewTypeClazz {
    public int type;
    public Object data;

    public ViewTypeClazz(int type, Object obj) {
        this.type = type;
        data = obj;
    }
}
