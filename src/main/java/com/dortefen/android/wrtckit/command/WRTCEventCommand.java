package com.dortefen.android.wrtckit.command;

/**
 * A command about a call already going on.
 */
public class WRTCEventCommand extends WRTCCommand {
}
