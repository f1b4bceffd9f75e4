/*
 * Base of the property helpers. It turns XML-style strings into pixel sizes, resource ids and
 * gravity flags, and builds LayoutParams of the class matching the parent layout.
 * initLayoutParametersProperity picks Linear, Relative or plain params, then layers width and
 * height, margins and layout-specific keys onto defaults of MATCH_PARENT by WRAP_CONTENT.
 * Subclasses call setContext before building params, because resource dimensions are read through
 * getContext, while ids and dp conversion always use the App instance.
 */
package air.com.wuba.cardealertong.template.utils;

import air.com.wuba.cardealertong.App;
import com.solrino.base.utils.DensityUtil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.LinkedHashMap;
import java.util.Map;

public class ProperityUtils
{
	/**
	 * Set by each subclass's setProperitiesToView; if still null when read, it falls back to the
	 * application context.
	 */
	private Context ctx;

	public void setContext(Context ct)
	{
		this.ctx = ct;
	}

	public Context getContext()
	{
		if (ctx == null)
		{
			ctx = App.getApp().getApplicationContext();
		}
		return ctx;
	}

	/**
	 * Suffixes are tested in order: "dp", "dip", "px". "16dp" parses 16 and converts it through
	 * dip2px. "10dip" fails the "dp" test ("ip") and matches "dip". "7px" returns 7. Any other
	 * unit, such as "12sp", returns 0. A value under two characters, a bare "dp", or a decimal
	 * such as "1.5dp" throws.
	 */
	public int getPxNumber(String v)
	{
		int px = 0;
		if (v.substring(v.length() - 2).equals("dp"))
		{
			px = Integer.parseInt(v.substring(0, v.length() - 2));
			px = DensityUtil.dip2px(App.getApp(), px);
		}
		else if (v.substring(v.length() - 3).equals("dip"))
		{
			px = Integer.parseInt(v.substring(0, v.length() - 3));
			px = DensityUtil.dip2px(App.getApp(), px);
		}
		else if (v.substring(v.length() - 2).equals("px"))
		{
			px = Integer.parseInt(v.substring(0, v.length() - 2));
		}
		return px;
	}

	public int getResidByString(String v)
	{
		int resId = 0;
		if (!v.equals("@null"))
		{
			String[] vs = v.substring(1).split("/");
			Resources res = App.getApp().getResources();
			resId = res.getIdentifier(vs[1], vs[0], App.getApp().getPackageName());
		}
		return resId;
	}

	public Boolean isResid(String v)
	{
		return v.substring(0, 1).equals("@");
	}

	/**
	 * layoutType names the parent layout and is matched exactly. Any other name, including
	 * FrameLayout, gets plain LayoutParams with width and height only, and margins are ignored.
	 */
	public LayoutParams initLayoutParametersProperity(LinkedHashMap<String, String> properties, String layoutType)
	{
		LayoutParams params;
		if (layoutType.equals("LinearLayout"))
		{
			LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			params = initLinearLayoutParametersProperity(linearParams, properties);
		}
		else if (layoutType.equals("RelativeLayout"))
		{
			RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			params = initRelativeLayoutParametersProperity(relativeParams, properties);
		}
		else
		{
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			params = initViewLayoutParametersProperity(lp, properties);
		}

		return params;
	}

	private LayoutParams initViewLayoutParametersProperity(LayoutParams lp, Map<String, String> properties)
	{
		String key = "layout_width";
		String value;
		if (properties.containsKey(key))
		{
			value = properties.get(key);
			// A resource width is always read as a dimension, in pixels.
			if (isResid(value))
			{
				int resid = getResidByString(value);
				lp.width = getContext().getResources().getDimensionPixelSize(resid);
			}

			else if (value.equalsIgnoreCase("fill_parent") || value.equalsIgnoreCase("match_parent"))
			{
				lp.width = LayoutParams.MATCH_PARENT;
			}

			else if (value.equals("wrap_content"))
				lp.width = LayoutParams.WRAP_CONTENT;

			else
				lp.width = getPxNumber(value);
		}

		key = "layout_height";
		if (properties.containsKey(key))
		{
			value = properties.get(key);

			if (isResid(value))
			{
				int resid = getResidByString(value);
				lp.height = getContext().getResources().getDimensionPixelSize(resid);
			}

			else if (value.equalsIgnoreCase("fill_parent") || value.equalsIgnoreCase("match_parent"))
				lp.height = LayoutParams.MATCH_PARENT;

			else if (value.equals("wrap_content"))
				lp.height = LayoutParams.WRAP_CONTENT;

			else
				lp.height = getPxNumber(value);
		}
		return lp;
	}

	@SuppressLint("NewApi")
	private void initMarginLayoutParametersProperity(MarginLayoutParams lp, Map<String, String> properties)
	{
		// Width and height are set first; margins are then layered onto the same object.
		initViewLayoutParametersProperity(lp, properties);
		String key = "layout_margin";
		String value;
		if (properties.containsKey(key))
		{
			value = properties.get(key);
			// Runs before the per-side keys, so these can override it: layout_margin "8dp" with
			// layout_marginLeft "0dp" gives a left margin of 0 and 8dp on the other sides.
			lp.setMargins(getPxNumber(value), getPxNumber(value), getPxNumber(value), getPxNumber(value));
		}

		key = "layout_marginLeft";
		if (properties.containsKey(key))
		{
			value = properties.get(key);
			lp.leftMargin = getPxNumber(value);
		}

		key = "layout_marginRight";
		if (properties.containsKey(key))
		{
			value = properties.get(key);
			lp.rightMargin = getPxNumber(value);
		}

		key = "layout_marginTop";
		if (properties.containsKey(key))
		{
			value = properties.get(key);
			lp.topMargin = getPxNumber(value);
		}

		key = "layout_marginBottom";
		if (properties.containsKey(key))
		{
			value = properties.get(key);
			lp.bottomMargin = getPxNumber(value);
		}
		key = "layout_marginStart";
		if (properties.containsKey(key))
		{
			value = properties.get(key);
			// Start and end margins are stored separately from left and right, so the view's
			// layout direction decides which one applies.
			lp.setMarginStart(getPxNumber(value));
		}
		key = "layout_marginEnd";
		if (properties.containsKey(key))
		{
			value = properties.get(key);
			lp.setMarginEnd(getPxNumber(value));
		}
	}

	private RelativeLayout.LayoutParams initRelativeLayoutParametersProperity(RelativeLayout.LayoutParams lp, LinkedHashMap<String, String> properties)
	{
		// RelativeLayout params skip the start and end margin keys. The align rules are added
		// whenever the key is present, unless its value is "false".
		initViewLayoutParametersProperity(lp, properties);
		// Same precedence as in the margin helper: the all-sides value first, then per-side
		// overrides.
		String key = "layout_margin";
		String value;
		if (properties.containsKey(key))
		{
			value = properties.get(key);
			lp.setMargins(getPxNumber(value), getPxNumber(value), getPxNumber(value), getPxNumber(value));
		}

		key = "layout_marginLeft";
		if (properties.containsKey(key))
		{
			value = properties.get(key);
			lp.leftMargin = getPxNumber(value);
		}

		key = "layout_marginRight";
		if (properties.containsKey(key))
		{
			value = properties.get(key);
			lp.rightMargin = getPxNumber(value);
		}

		key = "layout_marginTop";
		if (properties.containsKey(key))
		{
			value = properties.get(key);
			lp.topMargin = getPxNumber(value);
		}

		key = "layout_marginBottom";
		if (properties.containsKey(key))
		{
			value = properties.get(key);
			lp.bottomMargin = getPxNumber(value);
		}

		key = "layout_alignParentRight";
		if (properties.containsKey(key) && !"false".equalsIgnoreCase(properties.get(key)))
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

		key = "layout_alignParentTop";
		if (properties.containsKey(key) && !"false".equalsIgnoreCase(properties.get(key)))
			lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);

		key = "layout_alignRight";
		if (properties.containsKey(key))
		{

		}

		key = "layout_alignTop";
		if (properties.containsKey(key))
		{

		}

		return lp;
	}

	/**
	 * Gets width, height and all margins through the margin helper before adding the weight and
	 * child gravity.
	 */
	private LinearLayout.LayoutParams initLinearLayoutParametersProperity(LinearLayout.LayoutParams lp, LinkedHashMap<String, String> properties)
	{
		initMarginLayoutParametersProperity(lp, properties);
		String key = "layout_weight";
		String value;
		if (properties.containsKey(key))
		{
			value = properties.get(key);
			// "1" gives weight 1.0f; a non-numeric value throws NumberFormatException.
			lp.weight = Float.parseFloat(value);
		}

		key = "layout_gravity";
		if (properties.containsKey(key))
		{
			value = properties.get(key);
			lp.gravity = getGravityValue(value);
		}
		return lp;
	}

	/**
	 * Maps one gravity token, case-insensitively, to its Gravity constant. A combined value such
	 * as "center_vertical|right", or any unknown token, matches no branch and returns 0.
	 */
	public int getGravityValue(String v)
	{
		int res = 0;
		if (v.equalsIgnoreCase("top"))
		{
			res = Gravity.TOP;
		}
		else if (v.equalsIgnoreCase("bottom"))
		{
			res = Gravity.BOTTOM;
		}
		else if (v.equalsIgnoreCase("left"))
		{
			res = Gravity.LEFT;
		}
		else if (v.equalsIgnoreCase("right"))
		{
			res = Gravity.RIGHT;
		}
		else if (v.equalsIgnoreCase("center_vertical"))
		{
			res = Gravity.CENTER_VERTICAL;
		}
		else if (v.equalsIgnoreCase("fill_vertical"))
		{
			res = Gravity.FILL_VERTICAL;
		}
		else if (v.equalsIgnoreCase("center_horizontal"))
		{
			res = Gravity.CENTER_HORIZONTAL;
		}
		else if (v.equalsIgnoreCase("fill_horizontal"))
		{
			res = Gravity.FILL_HORIZONTAL;
		}
		else if (v.equalsIgnoreCase("center"))
		{
			res = Gravity.CENTER;
		}
		else if (v.equalsIgnoreCase("fill"))
		{
			res = Gravity.FILL;
		}
		else if (v.equalsIgnoreCase("clip_vertical"))
		{
			res = Gravity.CLIP_VERTICAL;
		}
		else if (v.equalsIgnoreCase("clip_horizontal"))
		{
			res = Gravity.CLIP_HORIZONTAL;
		}
		else if (v.equalsIgnoreCase("start"))
		{
			res = Gravity.START;
		}
		else if (v.equalsIgnoreCase("end"))
		{
			res = Gravity.END;
		}
		return res;
	}

}
