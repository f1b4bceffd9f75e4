package com.dortefen.android.wrtckit.command;

/**
 * The callee's running mode in a room: 1 when the callee shows the inviting screen.
 */
public class WRTCRunningModeCommand extends WRTCEventCommand {
    public String roomId;
    public int runningMode;
}
