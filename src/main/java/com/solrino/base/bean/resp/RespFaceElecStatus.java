/*
 * Response bean with no fields; toJson serializes this empty object.
 */
package com.solrino.base.bean.resp;

public class RespFaceElecStatus extends BaseBean {

    @Override public BaseBean getThis() {
        return this;
    }
}
