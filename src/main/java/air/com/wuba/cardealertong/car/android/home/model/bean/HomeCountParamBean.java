/*
 * Serializable bean carrying five integer counts, each with a getter and setter. Every field is a
 * primitive int, so a count that was never set reads as 0. The accessors neither validate nor
 * clamp, so negative values pass through unchanged.
 */
package air.com.wuba.cardealertong.car.android.home.model.bean;

import java.io.Serializable;

public class HomeCountParamBean implements Serializable {
    private int not_sync;
    private int fail_link;
    private int on_sale;
    private int visit_number;
    private int no_message;

    public int getNot_sync() {
        return not_sync;
    }

    public void setNot_sync(int not_sync) {
        this.not_sync = not_sync;
    }

    public int getFail_link() {
        return fail_link;
    }

    public void setFail_link(int fail_link) {
        this.fail_link = fail_link;
    }

    public int getOn_sale() {
        return on_sale;
    }

    public void setOn_sale(int on_sale) {
        this.on_sale = on_sale;
    }

    public int getVisit_number() {
        return visit_number;
    }

    public void setVisit_number(int visit_number) {
        this.visit_number = visit_number;
    }

    public int getNo_message() {
        return no_message;
    }

    public void setNo_message(int no_message) {
        this.no_message = no_message;
    }
}
