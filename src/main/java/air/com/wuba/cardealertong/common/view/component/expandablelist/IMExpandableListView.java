/*
 * Subclass of IMListView that adds nothing; each of its three constructors only forwards to the
 * matching super constructor.
 */
package air.com.wuba.cardealertong.common.view.component.expandablelist;

import android.content.Context;
import android.util.AttributeSet;

import com.dortefen.bangbang.uicomponents.IMListView;

/**
 * 扩展列表视图
 */
public class IMExpandableListView extends IMListView {

	public IMExpandableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public IMExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IMExpandableListView(Context context) {
		super(context);
	}



}
