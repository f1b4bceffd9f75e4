package com.dortefen.wchat.api.bean;

import com.dortefen.wchat.api.Define;

/** A talk found by a search, with the matching messages. */
public class GlobalSearchedTalk {
    public Talk talk;
    public boolean talk_ready;
    public int extra_count;
    public Define.Msg[] msg_list;
}
