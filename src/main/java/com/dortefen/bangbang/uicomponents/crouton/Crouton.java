package com.dortefen.bangbang.uicomponents.crouton;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A short message shown as a band at the top of an activity's content, gone after its style's
 * duration or on {@link #cancelAllCroutons()}.
 */
public class Crouton {

	private static final List<Crouton> SHOWING = new ArrayList<>();
	private static final Handler HANDLER = new Handler(Looper.getMainLooper());

	private final Activity activity;
	private final CharSequence text;
	private final Style style;
	private View.OnClickListener onClickListener;
	private TextView view;

	private Crouton(Activity activity, CharSequence text, Style style) {
		this.activity = activity;
		this.text = text;
		this.style = style == null ? Style.INFO : style;
	}

	public static Crouton makeText(Activity activity, CharSequence text, Style style) {
		return new Crouton(activity, text, style);
	}

	public static Crouton makeText(Activity activity, int textResourceId, Style style) {
		return new Crouton(activity, activity.getString(textResourceId), style);
	}

	public Crouton setOnClickListener(View.OnClickListener listener) {
		onClickListener = listener;
		return this;
	}

	public void show() {
		if (activity == null || activity.isFinishing()) {
			return;
		}
		View content = activity.findViewById(android.R.id.content);
		if (!(content instanceof ViewGroup)) {
			return;
		}
		view = new TextView(activity);
		view.setText(text);
		view.setTextColor(Color.WHITE);
		view.setGravity(Gravity.CENTER);
		view.setBackgroundColor(style.backgroundColor);
		int pad = (int) (10 * activity.getResources().getDisplayMetrics().density);
		view.setPadding(pad, pad, pad, pad);
		if (onClickListener != null) {
			view.setOnClickListener(onClickListener);
		}
		((ViewGroup) content).addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
		SHOWING.add(this);
		HANDLER.postDelayed(new Runnable() {
			@Override
			public void run() {
				hide();
			}
		}, style.duration);
	}

	public void hide() {
		if (view != null && view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		view = null;
		SHOWING.remove(this);
	}

	public static void cancelAllCroutons() {
		for (Crouton crouton : new ArrayList<>(SHOWING)) {
			crouton.hide();
		}
		HANDLER.removeCallbacksAndMessages(null);
	}
}
