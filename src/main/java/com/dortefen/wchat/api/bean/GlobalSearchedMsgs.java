package com.dortefen.wchat.api.bean;

import com.dortefen.wchat.api.Define;

/** The messages of one talk that a search found. */
public class GlobalSearchedMsgs {
    public Talk talk;
    public boolean talk_ready;
    public Define.Msg msg;
    public long[] local_ids;
}
