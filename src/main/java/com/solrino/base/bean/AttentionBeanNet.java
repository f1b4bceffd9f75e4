package com.solrino.base.bean;

/**
 * 关注/取消关注的结果："0" 成功，"99" 已出价不能取消，其余失败；成功时也作为关注变化的事件发出
 */
public class AttentionBeanNet {
    private String result;

    public String getResult() {
        return result;
    }
}
