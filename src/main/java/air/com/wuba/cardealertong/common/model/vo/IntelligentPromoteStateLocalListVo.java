package air.com.wuba.cardealertong.common.model.vo;

import java.io.Serializable;

/**
 * 智能推广可选的一个城市：id、名称、是否在推广中、是否可选（IntelligentPromoteStateVo 的 localList 项）
 */
public class IntelligentPromoteStateLocalListVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private int localId;
    private String localName;
    private boolean isUse;
    private boolean canUse;

    public int getLocalId() {
        return localId;
    }

    public void setLocalId(int localId) {
        this.localId = localId;
    }

    public String getLocalName() {
        return localName;
    }

    public void setLocalName(String localName) {
        this.localName = localName;
    }

    public boolean isUse() {
        return isUse;
    }

    public void setUse(boolean use) {
        isUse = use;
    }

    public boolean isCanUse() {
        return canUse;
    }

    public void setCanUse(boolean canUse) {
        this.canUse = canUse;
    }
}
