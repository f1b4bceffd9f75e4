package com.dortefen.wchat.api.bean;

import com.dortefen.wchat.api.internal.ClientInternal;

/** One client and the account it signs in with, as a batch login hands them to the core. */
public class LoginPair {
    public ClientInternal clientInternal;
    public long clientPtr;
    public String user_id;
    public int user_source;
    public String user_sign;
    public String encrypt_str;
}
