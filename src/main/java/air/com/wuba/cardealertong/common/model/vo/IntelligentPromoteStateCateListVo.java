package air.com.wuba.cardealertong.common.model.vo;

import java.io.Serializable;

/**
 * 智能推广可选的一个类别：id、名称、是否在推广中、是否可选（IntelligentPromoteStateVo 的 cateList 项）
 */
public class IntelligentPromoteStateCateListVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private int cateId;
    private String cateName;
    private boolean isUse;
    private boolean canUse;

    public int getCateId() {
        return cateId;
    }

    public void setCateId(int cateId) {
        this.cateId = cateId;
    }

    public String getCateName() {
        return cateName;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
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
