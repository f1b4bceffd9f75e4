package com.dortefen.android.wrtckit.command;

/**
 * A command of the call signalling that the IM channel hands to WRTCManager.onReceiveWRTCCommand.
 */
public class WRTCCommand {
}
