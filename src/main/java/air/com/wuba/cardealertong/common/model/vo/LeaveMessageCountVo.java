package air.com.wuba.cardealertong.common.model.vo;

import java.io.Serializable;

/**
 * 留言数：已有条数与上限（LeaveMessageProxy.getAllCount 的结果）
 */
public class LeaveMessageCountVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private int count;
    private int max;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }
}
