package com.solrino.base.bean.carlist;

/**
 * 包打车关注的结果：现在是否关注
 */
public class AttentionBean {
    private boolean isAddAttention;

    public boolean isAddAttention() {
        return isAddAttention;
    }
}
