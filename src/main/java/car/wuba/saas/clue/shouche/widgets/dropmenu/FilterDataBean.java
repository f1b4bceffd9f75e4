package car.wuba.saas.clue.shouche.widgets.dropmenu;

/**
 * The filter server's count of the car sources a filter choice matches (the drop-menu's
 * "查看约N辆车源" button).
 */
public class FilterDataBean {
    private int totalCount;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
