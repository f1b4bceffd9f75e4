/*
 * Applies a parsed attribute map to a Button through one lazily created shared instance.
 * setProperitiesToView sets the context first, then installs layout params built for the parent's
 * layout type, then applies view attributes. Button adds nothing of its own to the inherited
 * TextView handling.
 */
package air.com.wuba.cardealertong.template.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Button;

import java.util.LinkedHashMap;

public class ButtonProperityUtils extends TextViewProperityUtils
{
	/**
	 * Private to this class, so getInstance here returns a ButtonProperityUtils rather than an
	 * instance held by a parent class.
	 */
	private static ButtonProperityUtils instance = null;

	public static ButtonProperityUtils getInstance()
	{
		if (instance == null)
		{
			instance = new ButtonProperityUtils();
		}
		return instance;
	}

	public static void setProperitiesToView(Context ctx, Button view, LinkedHashMap<String, String> properties, String layoutType)
	{
		ButtonProperityUtils.getInstance().setContext(ctx);
		view.setLayoutParams(ButtonProperityUtils.getInstance().initLayoutParametersProperity(properties, layoutType));
		ButtonProperityUtils.getInstance().initViewProperity(view, properties);
	}

	@SuppressLint({ "RtlHardcoded", "InlinedApi" })
	public void initViewProperity(Button view, LinkedHashMap<String, String> properties)
	{
		super.initViewProperity(view, properties);

	}

}
