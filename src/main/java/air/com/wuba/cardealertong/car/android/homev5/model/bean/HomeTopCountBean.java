/*
 * Three integer counters for the home page header, each 0 until set; the underscore field names
 * are repeated in the accessors, e.g. getOn_sale.
 */
package air.com.wuba.cardealertong.car.android.homev5.model.bean;

public class HomeTopCountBean extends HomeBaseBean {

    private int on_sale;
    private int fail_link;
    private int visit_number;

    public int getFail_link() {
        return fail_link;
    }

    public void setFail_link(int fail_link) {
        this.fail_link = fail_link;
    }

    public int getVisit_number() {
        return visit_number;
    }

    public void setVisit_number(int visit_number) {
        this.visit_number = visit_number;
    }

    public int getOn_sale() {
        return on_sale;
    }

    public void setOn_sale(int on_sale) {
        this.on_sale = on_sale;
    }
}
