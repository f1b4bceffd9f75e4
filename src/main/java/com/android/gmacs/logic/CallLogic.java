package com.android.gmacs.logic;

import android.content.Context;

import com.android.gmacs.utils.ToastUtils;
import com.dortefen.android.wrtckit.command.WRTCCallCommand;

/**
 * The chat page's audio and video calls. Stand-in: the call kit that would run them
 * (wrtckit's WRTCManager and its call screens) is not in the build, so no call starts and none is
 * ever in progress; starting one says so.
 */
public class CallLogic {

    public static boolean isCalling() {
        return false;
    }

    public static void startCall(String imToken, String deviceId, Context context, WRTCCallCommand command) {
        ToastUtils.showToast("音视频通话暂不可用");
    }
}
