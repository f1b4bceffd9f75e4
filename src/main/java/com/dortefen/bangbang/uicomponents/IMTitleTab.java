/*
 * A tab host whose tabs are built by addIMTab from an inflated layout holding a text label, with a
 * left, right or middle background chosen by the location constant. setup centres the tab widget
 * and gives it 5 dp padding on every side; as with any TabHost, it must run before tabs are added.
 */
package com.dortefen.bangbang.uicomponents;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

/**
 * Class description 标签TAB
 */
public class IMTitleTab extends IMTabHost {
	
	/**中间**/
	public static final int LOCATION_MIDDLE = 0;
	
	/**左边**/
	public static final int LOCATION_LEFT = 1;
	
	/**右边**/
	public static final int LOCATION_RIGHT = 2;
	
	/**
	 * 构造函数
	 * @param context
	 */
	public IMTitleTab(Context context){
		super(context);
	}
	
	/**
	 * 构造函数
	 * @param context
	 * @param attrs
	 */
	public IMTitleTab(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
    @Override
    public void setup() {
        super.setup();

        int contentPadding = dip2px(5);
        getTabWidget().setGravity(Gravity.CENTER);
        getTabWidget().setPadding(contentPadding, contentPadding, contentPadding, contentPadding);
    }
    
    public int dip2px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: at density 2.0, 5 dp gives (int)(10.5) = 10 px, and at 1.5
        // it gives (int)(8.0) = 8.
        return (int) (dpValue * scale + 0.5f);
    }


	@Override
	@Deprecated
	public void addTab(TabHost.TabSpec tabSpec) {
		// Marked deprecated but behaves exactly like the superclass; addIMTab is the path that
		// builds the styled indicator.
		super.addTab(tabSpec);
	}
	
	/**
	 * 增加TAB标签
	 * @param tag 标签唯一编号
	 * @param location tab位置，有如下几种取值：LOCATION_LEFT：左边，LOCATION_RIGHT：右边，LOCATION_MIDDLE：中间
	 * @param labelText 标签名称
	 * @param contentId 标签关联的view
	 */
	public void addIMTab(String tag, int location, String labelText, int contentId) {
        super.addTab(newTabSpec(tag).setIndicator(createIMTab(location, labelText)).setContent(contentId));
    }
	
	private View createIMTab( int location, String labelText) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated against the tab widget for its layout params but not attached; the tab host
        // adds it as the indicator.
        View view = inflater.inflate(R.layout.title_tab_item_layou, getTabWidget(), false);
        
        if (location == LOCATION_LEFT) {
        	view.setBackgroundResource(R.drawable.title_tab_left_background);
        } else if (location == LOCATION_RIGHT) {
        	view.setBackgroundResource(R.drawable.title_tab_rigth_background);
        } else {
        	// Any location other than LEFT or RIGHT, including unknown values, gets the middle
        	// background.
        	view.setBackgroundResource(R.drawable.title_tab_middle_background);
        }
        
        TextView tv = (TextView) view.findViewById(R.id.text);
        tv.setText(labelText);
        
        return view;
    }
}
