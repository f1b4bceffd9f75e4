/*
 * Applies an attribute map to a ScrollView through a lazily created shared instance. It uses the
 * same context, layout params and view attribute sequence as the sibling classes and adds no
 * attributes of its own beyond the FrameLayout and ViewGroup handling.
 */
package air.com.wuba.cardealertong.template.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ScrollView;

import java.util.LinkedHashMap;
import java.util.Map;

public class ScrollViewProperityUtils extends FrameLayoutProperityUtils
{
	/**
	 * Separate from FrameLayoutProperityUtils's instance field, so each class keeps its own shared
	 * object.
	 */
	private static ScrollViewProperityUtils instance = null;

	public static ScrollViewProperityUtils getInstance()
	{
		if (instance == null)
		{
			instance = new ScrollViewProperityUtils();
		}
		return instance;
	}

	public static void setProperitiesToView(Context ctx, ScrollView view, LinkedHashMap<String, String> properties, String layoutType)
	{
		ScrollViewProperityUtils.getInstance().setContext(ctx);
		view.setLayoutParams(ScrollViewProperityUtils.getInstance().initLayoutParametersProperity(properties, layoutType));
		ScrollViewProperityUtils.getInstance().initViewProperity(view, properties);
	}

	@SuppressLint("NewApi")
	public void initViewProperity(ScrollView view, Map<String, String> properties)
	{
		super.initViewProperity(view, properties);

	}

}
