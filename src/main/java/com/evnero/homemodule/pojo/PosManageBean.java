package com.evnero.homemodule.pojo;

/**
 * The dealer's POS machine as the POS state answers it: its goodStatus (-1 never applied, 10 applied,
 * 20 sent, 30 in use, 40 being returned, 50 refused, 60 may apply), the receiver's details the
 * application gave, the machine's serial number once sent and why an application was refused.
 */
public class PosManageBean {
    public int goodStatus = -1;
    public String name;
    public String mobile;
    public String address;
    public String deviceSn;
    public String reason;
}
