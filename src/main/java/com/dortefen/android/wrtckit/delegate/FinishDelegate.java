/*
 * Ends the user-facing side of a call. It picks a toast from the final State, then resets
 * call-wide static audio and video preferences and gives up audio focus. The toast depends on the
 * status. For cancel, hang-up and refuse it also depends on whether the local user acted.
 */
package com.dortefen.android.wrtckit.delegate;

import android.content.Context;
import android.media.AudioManager;

import com.dortefen.android.wrtckit.R;
import com.dortefen.android.wrtckit.model.State;
import com.dortefen.android.wrtckit.util.ToastUtil;
import com.dortefen.android.wrtckit.view.AudioConnectedFragment;
import com.dortefen.android.wrtckit.view.IPCallFragment;
import com.dortefen.android.wrtckit.view.VideoConnectedFragment;

public class FinishDelegate {

    public static void finishWithState(Context context, State state) {
        // STATUS_FAILED, STATUS_UNKNOWN_INTERRUPT and any other value fall to default, which shows
        // errorMessage. A null or empty message shows nothing, because the CharSequence overload
        // of showToast skips it.
        switch (state.status) {
            case State.STATUS_CANCELED:
                ToastUtil.showToast(state.isSelfAction ? R.string.toast_chat_cancel : R.string.toast_chat_cancel_remote);
                break;

            case State.STATUS_HANG_UP:
                ToastUtil.showToast(state.isSelfAction ? R.string.toast_chat_cancel : R.string.toast_chat_hang_up_remote);
                break;

            case State.STATUS_REFUSED:
                ToastUtil.showToast(state.isSelfAction ? R.string.toast_chat_cancel : R.string.toast_chat_refuse_remote);
                break;

            case State.STATUS_BUSY:
                ToastUtil.showToast(R.string.toast_other_busy);
                break;

            case State.STATUS_INVITING_TIME_OUT:
                ToastUtil.showToast(R.string.toast_chat_invite_time_out);
                break;

            default:
                ToastUtil.showToast(state.errorMessage);
                break;

        }

        // This reset runs after every status, so the next call starts with earpiece output and
        // isLocalRendererLarger false.
        AudioConnectedFragment.sPreferAudioMode = State.AUDIO_MODE_EAR;
        IPCallFragment.sPreferAudioModeIp = State.AUDIO_MODE_EAR;
        VideoConnectedFragment.isLocalRendererLarger = false;
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(null);
    }
}
