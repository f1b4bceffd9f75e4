/*
 * Rebuilds a LinearLayout with one centred 12sp TextView per string, all in one resource colour;
 * old children are removed first, so repeated calls do not pile up.
 */
package com.solrino.buyerphone.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrino.buyerphone.R;

import java.util.ArrayList;

public class LetterLayoutUtil {

	public static void setStyle(LinearLayout linearLayout, Context mContext, ArrayList<String> list){
	    linearLayout.removeAllViews();
		final int color = mContext.getResources().getColor(R.color.uc_ff5a37);
		int len = list.size();
		if (len<=0) {
			// INVISIBLE, not GONE, so the empty layout still takes its space.
			linearLayout.setVisibility(View.INVISIBLE);
			return;
		}
		linearLayout.setVisibility(View.VISIBLE);
		for (int i = 0; i < len; i++) {
			TextView tagTv = new TextView(mContext);
			tagTv.setTextSize(12);
			tagTv.setTextColor(color);
			tagTv.setGravity(Gravity.CENTER);
			tagTv.setText(list.get(i));
			linearLayout.addView(tagTv);
		}
	}
	
}
