/*
 * Request body carrying a channel id and a list of city ids; the list reference is stored as
 * given, and toJson from BaseBean serializes the whole object.
 */
package com.solrino.base.bean.req;

import com.solrino.base.bean.resp.BaseBean;

import java.util.List;

public class ReqCarBrand extends BaseBean {

    private int channelID;
    private List<String> cityID;

    public ReqCarBrand(int channelID, List<String> cityID) {
        this.channelID = channelID;
        this.cityID = cityID;
    }

    public int getChannelID() {
        return channelID;
    }

    public void setChannelID(int channelID) {
        this.channelID = channelID;
    }

    public List<String> getCityID() {
        return cityID;
    }

    public void setCityID(List<String> cityID) {
        this.cityID = cityID;
    }


    /**
     * Returns itself so that toJson serializes this bean.
     */
    @Override
    public BaseBean getThis() {
        return this;
    }
}
