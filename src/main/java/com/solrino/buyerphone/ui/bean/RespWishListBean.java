/*
 * Wraps a list of RespWishBean entries with an int result and an int remaining number, extending
 * BaseBean with a getThis that returns itself.
 */
package com.solrino.buyerphone.ui.bean;

import com.solrino.base.bean.resp.BaseBean;

import java.util.List;

public class RespWishListBean extends BaseBean {

    private int result;
    private int remainingNumber;
    private List<RespWishBean> data;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getRemainingNumber() {
        return remainingNumber;
    }

    public void setRemainingNumber(int remainingNumber) {
        this.remainingNumber = remainingNumber;
    }

    public List<RespWishBean> getData() {
        return data;
    }

    public void setData(List<RespWishBean> data) {
        this.data = data;
    }

    /**
     * Builds its text from result, remainingNumber and data; data goes through string
     * concatenation, so a null list prints as data=null and a set list prints through its own
     * toString.
     */
    @Override
    public String toString() {
        return "RespWishListBean{" +
                "result=" + result +
                ", remainingNumber=" + remainingNumber +
                ", data=" + data +
                '}';
    }

    @Override
    public BaseBean getThis() {
        return this;
    }
}
