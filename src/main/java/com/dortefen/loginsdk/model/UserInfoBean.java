package com.dortefen.loginsdk.model;

import org.json.JSONObject;

/**
 * The passport's user info answer: the common fields plus the tickets stored for the user.
 */
public class UserInfoBean extends PassportCommonBean {
    private String ticketArray;

    @Override
    public void decode(JSONObject json) {
        super.decode(json);
    }

    public void setTicketArray(String ticketArray) {
        this.ticketArray = ticketArray;
    }

    public String getTicketArray() {
        return ticketArray;
    }

    public void setIsreg(int isreg) {
        setIsReg(isreg);
    }
}
