package com.dortefen.android.wrtckit.view;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dortefen.android.wrtckit.command.WRTCCallCommand;

/**
 * A call room's page: the room hands it the partner's name, the call's clock, the connection's
 * status text and the audio route (State.AUDIO_MODE_*).
 */
public abstract class BaseFragment extends Fragment {
    protected String mConnectionStatus;
    protected TextView mConnectionStatusView;
    protected WRTCCallCommand mCallCommand;

    public abstract void updateOtherName(String otherName);

    public abstract void chatTimeCounting(String timeCounting);

    public abstract void setConnectionStatus(String connectionStatus);

    public abstract void updateAudioMode(int currentMode);
}
