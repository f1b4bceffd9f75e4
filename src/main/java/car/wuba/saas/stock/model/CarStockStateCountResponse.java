/*
 * Holds per-state stock counts as strings and turns them into four StockStateBean rows in a fixed
 * order: shown, not shown, sold, deleted. Each row has a display label, a count and a key. The
 * static method builds the same four rows with "-" as each count and needs no instance.
 */
package car.wuba.saas.stock.model;

import java.util.ArrayList;
import java.util.List;

public class CarStockStateCountResponse {

    private String show;
    private String noshow;
    private String saleoff;

    private String delete;

    public String getShow() {
        return show;
    }

    public void setShow(String show) {
        this.show = show;
    }

    public String getNoshow() {
        return noshow;
    }

    public void setNoshow(String noshow) {
        this.noshow = noshow;
    }

    public String getSaleoff() {
        return saleoff;
    }

    public void setSaleoff(String saleoff) {
        this.saleoff = saleoff;
    }

    public String getDelete() {
        return delete;
    }

    public void setDelete(String delete) {
        this.delete = delete;
    }

    /**
     * Counts are passed through as held, including null, and each key string matches its field
     * name.
     */
    public List<StockStateBean> prepareStockStateList() {
        List<StockStateBean> stockStateBeans = new ArrayList<>(4);

        stockStateBeans.add(new StockStateBean("显示中",
                getShow(), "show"));
        stockStateBeans.add(new StockStateBean("未显示",
                getNoshow(), "noshow"));
        stockStateBeans.add(new StockStateBean("已售出",
                getSaleoff(), "saleoff"));
        stockStateBeans.add(new StockStateBean("已删除",
                getDelete(), "delete"));

        return stockStateBeans;
    }

    /**
     * 初始化状态数据
     */
    public static List<StockStateBean> prepareInitStockStateList() {
        // Uses the same order and keys as prepareStockStateList, so the two lists line up row for
        // row.
        List<StockStateBean> stockStateBeans = new ArrayList<>(4);

        stockStateBeans.add(new StockStateBean("显示中",
                "-", "show"));
        stockStateBeans.add(new StockStateBean("未显示",
                "-", "noshow"));
        stockStateBeans.add(new StockStateBean("已售出",
                "-", "saleoff"));
        stockStateBeans.add(new StockStateBean("已删除",
                "-", "delete"));

        return stockStateBeans;
    }


}
