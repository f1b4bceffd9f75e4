package com.dortefen.loginsdk.model;

import java.util.ArrayList;

/**
 * An account signed in on this device before, as the account list (UserAccountListActivity)
 * offers it: who it is and the tickets (PPU) its last login left, which switching back reuses.
 */
public class UserAccount {
    public String userId;
    public String userName;
    public String nickName;
    public String headUrl;
    public String loginName;
    public String loginToken;
    public ArrayList<TicketBean> tickets;
}
