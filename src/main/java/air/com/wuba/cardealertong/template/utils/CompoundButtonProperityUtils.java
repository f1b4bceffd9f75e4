/*
 * Applies an attribute map to a CompoundButton through a lazily created shared instance. It runs
 * the Button and TextView handling first, then adds the checked state and the button drawable. As
 * with the sibling classes, setContext runs before the layout params and view attributes are
 * built.
 */
package air.com.wuba.cardealertong.template.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.CompoundButton;

import java.util.LinkedHashMap;

public class CompoundButtonProperityUtils extends ButtonProperityUtils
{
	private static CompoundButtonProperityUtils instance = null;

	public static CompoundButtonProperityUtils getInstance()
	{
		if (instance == null)
		{
			instance = new CompoundButtonProperityUtils();
		}
		return instance;
	}

	public static void setProperitiesToView(Context ctx, CompoundButton view, LinkedHashMap<String, String> properties, String layoutType)
	{
		CompoundButtonProperityUtils.getInstance().setContext(ctx);
		view.setLayoutParams(CompoundButtonProperityUtils.getInstance().initLayoutParametersProperity(properties, layoutType));
		CompoundButtonProperityUtils.getInstance().initViewProperity(view, properties);
	}

	@SuppressLint({ "RtlHardcoded", "InlinedApi" })
	public void initViewProperity(CompoundButton view, LinkedHashMap<String, String> properties)
	{
		super.initViewProperity(view, properties);
		// Compared case-insensitively, so "TRUE" checks the view; any other value, including
		// "yes", unchecks it.
		String key = "checked";
		if (properties.containsKey(key))
		{
			if (properties.get(key).equalsIgnoreCase("true"))
			{
				view.setChecked(true);
			}
			else
			{
				view.setChecked(false);
			}
		}
		key = "button";
		if (properties.containsKey(key))
		{
			String value = properties.get(key);
			// Expects a reference such as "@drawable/check", split by getResidByString into type
			// and name; "@null" gives id 0.
			int resId = getResidByString(value);
			view.setButtonDrawable(resId);
		}
	}

}
