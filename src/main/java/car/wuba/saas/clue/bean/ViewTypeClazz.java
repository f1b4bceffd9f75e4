/*
 * Pairs an int view type with an arbitrary data object, both held in public fields.
 */
package car.wuba.saas.clue.bean;

public class ViewTypeClazz {
    public ViewTypeClazz(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public int type;

    public Object data;
}
