/*
 * Declares playback of one audio source, set by path string or Uri, with play, pause, forward,
 * recede, seeking in milliseconds, duration, position and release.
 */
package com.dortefen.mobile.crm.bussiness.car.sdkinterface.audio;

import android.content.Context;
import android.net.Uri;

public interface AudioPlayer {

    public void setPath(Context context, String url);

    public void setUrl(Context context, Uri uri);

    public void forward();

    public void recede();

    public void play();

    public void pause();

    public void seekTo(int milliseconds);

    public int getDuration();

    public int getCurrentPosition();

    public void release();
}
