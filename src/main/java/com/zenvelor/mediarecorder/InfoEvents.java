package com.zenvelor.mediarecorder;

/** Where the system recorder reports its state changes (256: stopped at its duration limit). */
public interface InfoEvents {
    void onState(int state);
}
