package car.wuba.saas.wechat.model;

import java.io.Serializable;

/**
 * Visitor counts shown on the visitor tabs: all visitors and intended (yx) visitors.
 */
public class VisitorListNumBean implements Serializable {

    private int totalNumber;
    private int yxvisitor;

    public VisitorListNumBean() {
    }

    public int getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(int totalNumber) {
        this.totalNumber = totalNumber;
    }

    public int getYxvisitor() {
        return yxvisitor;
    }

    public void setYxvisitor(int yxvisitor) {
        this.yxvisitor = yxvisitor;
    }
}
