/*
 * Describes one stock state entry: a title, a count string and a state code, together with the
 * CarStockBean rows loaded for it, an index and a refresh flag.
 */
package car.wuba.saas.stock.model;

import java.util.ArrayList;
import java.util.List;

public class StockStateBean {

    private String stateTitle;

    private String stateNum;

    private String infoState;

    private int index;

    private List<CarStockBean> dataList;

    private boolean refresh;

    public StockStateBean(String stateTitle, String stateNum, String infoState) {
        // The list starts empty rather than null, so callers can iterate or add to it before any
        // rows arrive; setDataList replaces it with whatever is passed, null included.
        dataList = new ArrayList();
        this.stateTitle = stateTitle;
        this.stateNum = stateNum;
        this.infoState = infoState;
    }

    public String getStateTitle() {
        return stateTitle;
    }

    public void setStateTitle(String stateTitle) {
        this.stateTitle = stateTitle;
    }

    public String getStateNum() {
        return stateNum;
    }

    public void setStateNum(String stateNum) {
        this.stateNum = stateNum;
    }

    public String getInfoState() {
        return infoState;
    }

    public void setInfoState(String infoState) {
        this.infoState = infoState;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public List<CarStockBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<CarStockBean> dataList) {
        this.dataList = dataList;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    /**
     * A fixed 20; no field or argument changes it.
     */
    public int getPageSize() {

        return 20;
    }
}
