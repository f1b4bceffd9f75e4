package com.solrino.base.pojo;

/**
 * @Description: 上货管理状态类
 */
public class IndividualPosManageStateBean {

    /**
     * 状态
     */
    public int goodStatus;
}
