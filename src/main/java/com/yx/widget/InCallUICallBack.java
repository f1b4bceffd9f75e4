package com.yx.widget;

/**
 * The call screen's buttons, told to its activity.
 */
public interface InCallUICallBack {

	public void hide();

	public void hangup();

	public void answer();

	public void mute(boolean state);

	public void speaker(boolean state);
}
