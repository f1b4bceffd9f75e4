/*
 * Response bean holding a list of Msg.COfflineMsgData together with a start time, a start id and a
 * count. All four are set through setters and read back unchanged.
 */
package com.belnotec.bean.message;

import com.belnotec.bean.BaseCallbackEntity;
import com.belnotec.protocol.Msg;

import java.util.List;

public class GetAllOfflineMessagesResponed extends BaseCallbackEntity {

    /**
     * The numeric fields are public and start at 0, so they can be read directly or through the
     * getters.
     */
    public long startTime = 0;

    public long startID = 0;

    public int count = 0;

    /**
     * Stays null until setList is called. The setter keeps the caller's list reference.
     */
    private List<Msg.COfflineMsgData> list;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getStartID() {
        return startID;
    }

    public void setStartID(long startID) {
        this.startID = startID;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {

        this.count = count;
    }

    public void setList(List<Msg.COfflineMsgData> offlineMsgDataList) {

        this.list = offlineMsgDataList;
    }

    public List<Msg.COfflineMsgData> getList() {

        return list;
    }

}
