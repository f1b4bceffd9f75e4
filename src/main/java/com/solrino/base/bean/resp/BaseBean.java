/*
 * Serializes a bean to JSON by passing whatever the subclass returns from getThis to JsonUtil.
 */
package com.solrino.base.bean.resp;

import com.solrino.library.util.JsonUtil;

abstract public class BaseBean {

    abstract public BaseBean getThis();

    /**
     * to json string
     *
     * @return string
     */
    public String toJson() {
        return JsonUtil.toJson(this.getThis());
    }
}
