/*
 * Applies an attribute map to a FrameLayout through a lazily created shared instance. The order is
 * the same as in the sibling classes: context, then layout params for the parent's layout type,
 * then view attributes. All attributes come from the inherited ViewGroup handling, because
 * FrameLayout adds none.
 */
package air.com.wuba.cardealertong.template.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.FrameLayout;

import java.util.LinkedHashMap;
import java.util.Map;

public class FrameLayoutProperityUtils extends ViewGroupProperityUtils
{
	/**
	 * Separate from ScrollViewProperityUtils's own instance field, although that class extends
	 * this one.
	 */
	private static FrameLayoutProperityUtils instance = null;

	public static FrameLayoutProperityUtils getInstance()
	{
		if (instance == null)
		{
			instance = new FrameLayoutProperityUtils();
		}
		return instance;
	}

	public static void setProperitiesToView(Context ctx, FrameLayout view, LinkedHashMap<String, String> properties, String layoutType)
	{
		FrameLayoutProperityUtils.getInstance().setContext(ctx);
		view.setLayoutParams(FrameLayoutProperityUtils.getInstance().initLayoutParametersProperity(properties, layoutType));
		FrameLayoutProperityUtils.getInstance().initViewProperity(view, properties);
	}

	@SuppressLint("NewApi")
	public void initViewProperity(FrameLayout view, Map<String, String> properties)
	{
		super.initViewProperity(view, properties);

	}

}
