package com.dortefen.bangbang.uicomponents.crouton;

import android.graphics.Color;

/** How a {@link Crouton} looks: its background colour and how long it stays (milliseconds). */
public class Style {

	public static final int DURATION_SHORT = 2000;
	public static final int DURATION_LONG = 3500;

	public static final Style ALERT = new Style(Color.parseColor("#E64545"), DURATION_LONG);
	public static final Style FAIL = new Style(Color.parseColor("#B23030"), DURATION_LONG);
	public static final Style CONFIRM = new Style(Color.parseColor("#2EB35C"), DURATION_SHORT);
	public static final Style SUCCESS = new Style(Color.parseColor("#2EB35C"), DURATION_SHORT);
	public static final Style INFO = new Style(Color.parseColor("#3B7BEA"), DURATION_SHORT);

	final int backgroundColor;
	final int duration;

	public Style(int backgroundColor, int duration) {
		this.backgroundColor = backgroundColor;
		this.duration = duration;
	}
}
