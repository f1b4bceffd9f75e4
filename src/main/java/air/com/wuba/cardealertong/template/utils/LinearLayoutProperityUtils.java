/*
 * Applies an attribute map to a LinearLayout through a lazily created shared instance. After the
 * ViewGroup handling, it maps the gravity, orientation and two focus flags from their XML
 * spellings onto the view. As in the sibling classes, setContext runs before the layout params are
 * built.
 */
package air.com.wuba.cardealertong.template.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import java.util.LinkedHashMap;
import java.util.Map;

public class LinearLayoutProperityUtils extends ViewGroupProperityUtils
{
	private static LinearLayoutProperityUtils instance = null;

	public static LinearLayoutProperityUtils getInstance()
	{
		if (instance == null)
		{
			instance = new LinearLayoutProperityUtils();
		}
		return instance;
	}

	public static void setProperitiesToView(Context ctx, LinearLayout view, LinkedHashMap<String, String> properties, String layoutType)
	{
		LinearLayoutProperityUtils.getInstance().setContext(ctx);
		view.setLayoutParams(LinearLayoutProperityUtils.getInstance().initLayoutParametersProperity(properties, layoutType));
		LinearLayoutProperityUtils.getInstance().initViewProperity(view, properties);
	}

	@SuppressLint("NewApi")
	public void initViewProperity(LinearLayout view, Map<String, String> properties)
	{
		super.initViewProperity(view, properties);
		// One token per value, case-insensitive, plus the single combination
		// "center_vertical|right". Other combinations such as "center|top" are ignored. Unlike
		// getGravityValue, which returns 0, an unknown value here leaves the current gravity
		// unchanged.
		String key = "gravity";
		String value = null;
		if (properties.containsKey(key))
		{
			value = properties.get(key);
			if (value.equalsIgnoreCase("top"))
			{
				view.setGravity(Gravity.TOP);
			}
			else if (value.equalsIgnoreCase("bottom"))
			{
				view.setGravity(Gravity.BOTTOM);
			}
			else if (value.equalsIgnoreCase("left"))
			{
				view.setGravity(Gravity.LEFT);
			}
			else if (value.equalsIgnoreCase("right"))
			{
				view.setGravity(Gravity.RIGHT);
			}
			else if (value.equalsIgnoreCase("center_vertical"))
			{
				view.setGravity(Gravity.CENTER_VERTICAL);
			}
			else if (value.equalsIgnoreCase("fill_vertical"))
			{
				view.setGravity(Gravity.FILL_VERTICAL);
			}
			else if (value.equalsIgnoreCase("center_horizontal"))
			{
				view.setGravity(Gravity.CENTER_HORIZONTAL);
			}
			else if (value.equalsIgnoreCase("fill_horizontal"))
			{
				view.setGravity(Gravity.FILL_HORIZONTAL);
			}
			else if (value.equalsIgnoreCase("center"))
			{
				view.setGravity(Gravity.CENTER);
			}
			else if (value.equalsIgnoreCase("fill"))
			{
				view.setGravity(Gravity.FILL);
			}
			else if (value.equalsIgnoreCase("clip_vertical"))
			{
				view.setGravity(Gravity.CLIP_VERTICAL);
			}
			else if (value.equalsIgnoreCase("clip_horizontal"))
			{
				view.setGravity(Gravity.CLIP_HORIZONTAL);
			}
			else if (value.equalsIgnoreCase("start"))
			{
				view.setGravity(Gravity.START);
			}
			else if (value.equalsIgnoreCase("end"))
			{
				view.setGravity(Gravity.END);
			}
			else if (value.equalsIgnoreCase("center_vertical|right"))
			{
				view.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
			}
		}
		key = "orientation";
		if (properties.containsKey(key))
		{
			value = properties.get(key);
			// Only "horizontal" and "vertical" are recognised; anything else keeps the current
			// orientation.
			if (value.equalsIgnoreCase("horizontal"))
			{
				view.setOrientation(LinearLayout.HORIZONTAL);
			}
			else if (value.equalsIgnoreCase("vertical"))
			{
				view.setOrientation(LinearLayout.VERTICAL);
			}
		}
		key = "focusable";
		if (properties.containsKey(key))
		{
			value = properties.get(key);
			// Only "true" has an effect; "false" does not clear focusability that is already set.
			if (value.equalsIgnoreCase("true"))
			{
				view.setFocusable(true);
			}
		}
		key = "focusableInTouchMode";
		if (properties.containsKey(key))
		{
			value = properties.get(key);
			// Same rule: this flag can be turned on here but never off.
			if (value.equalsIgnoreCase("true"))
			{
				view.setFocusableInTouchMode(true);
			}
		}

	}

}
