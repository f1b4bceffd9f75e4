/*
 * Applies an attribute map to an ImageView through a lazily created shared instance. After the
 * generic view handling, it sets the image source, bounds and baseline flags, maximum sizes, scale
 * type and tint. "@" values are turned into resource ids by the inherited getResidByString, and
 * dimension resources are resolved with the current context. setContext must run first, so that
 * getContext and getSizeByResid use the caller's resources.
 */
package air.com.wuba.cardealertong.template.utils;

import air.com.wuba.cardealertong.common.utils.log.Logger;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import java.util.LinkedHashMap;

public class ImageViewProperityUtils extends ViewProperityUtils
{
	private static ImageViewProperityUtils instance = null;

	public static ImageViewProperityUtils getInstance()
	{
		if (instance == null)
		{
			instance = new ImageViewProperityUtils();
		}
		return instance;
	}

	public static void setProperitiesToView(Context ctx, ImageView view, LinkedHashMap<String, String> properties, String layoutType)
	{
		ImageViewProperityUtils.getInstance().setContext(ctx);
		view.setLayoutParams(ImageViewProperityUtils.getInstance().initLayoutParametersProperity(properties, layoutType));
		ImageViewProperityUtils.getInstance().initViewProperity(view, properties);
	}

	@SuppressLint("NewApi")
	public void initViewProperity(ImageView view, LinkedHashMap<String, String> properties)
	{
		super.initViewProperity(view, properties);
		String key = "src";
		String value;
		if (properties.containsKey(key))
		{
			value = properties.get(key);
			Logger.d("getKey", key, value);
			// A value starting with "@" is a resource reference. Anything else goes to Uri.parse
			// and is loaded with setImageURI. An empty value throws
			// StringIndexOutOfBoundsException from substring.
			if (value.substring(0, 1).equals("@"))
			{
				int resId = getResidByString(value);
				Logger.d("setting image res", resId);
				view.setImageResource(resId);
			}
			else
			{
				view.setImageURI(Uri.parse(value));
			}
		}
		key = "adjustViewBounds";
		if (properties.containsKey(key))
		{
			// Case-sensitive here, unlike "checked" in CompoundButtonProperityUtils: "True" turns
			// adjustViewBounds off.
			if (properties.get(key).equals("true"))
			{
				view.setAdjustViewBounds(true);
			}
			else
			{
				view.setAdjustViewBounds(false);
			}
		}
		key = "baseline";
		if (properties.containsKey(key))
		{
			String baseline = properties.get(key);
			// Needs a dp, dip or px suffix; any other unit yields 0 from getPxNumber.
			view.setBaseline(getPxNumber(baseline));
		}
		key = "cropToPadding";
		if (properties.containsKey(key))
		{
			if (properties.get(key).equals("true"))
			{
				view.setCropToPadding(true);
			}
			else
			{
				view.setCropToPadding(false);
			}
		}
		key = "maxHeight";
		if (properties.containsKey(key))
		{
			value = properties.get(key);
			if (value.substring(0, 1).equals("@"))
			{
				int resId = getResidByString(value);
				// A resource maxHeight is read as a dimension in pixels, or as an integer resource
				// when the referenced value is not a dimension.
				view.setMaxHeight(getSizeByResid(resId));
			}
			else
			{
				// A literal such as "120dp" is converted to pixels; "120px" is used as is.
				view.setMaxHeight(getPxNumber(value));
			}
		}

		key = "maxWidth";
		if (properties.containsKey(key))
		{
			value = properties.get(key);
			if (value.substring(0, 1).equals("@"))
			{
				int resId = getResidByString(value);
				view.setMaxWidth(getSizeByResid(resId));
			}
			else
			{
				view.setMaxWidth(getPxNumber(value));
			}
		}
		key = "scaleType";
		if (properties.containsKey(key))
		{
			value = properties.get(key);
			// Matched case-insensitively against the XML scaleType names; an unrecognised value
			// leaves the current scale type in place.
			if (value.equalsIgnoreCase("matrix"))
			{
				view.setScaleType(ScaleType.MATRIX);
			}
			else if (value.equalsIgnoreCase("fitXY"))
			{
				view.setScaleType(ScaleType.FIT_XY);
			}
			else if (value.equalsIgnoreCase("fitStart"))
			{
				view.setScaleType(ScaleType.FIT_START);
			}
			else if (value.equalsIgnoreCase("fitCenter"))
			{
				view.setScaleType(ScaleType.FIT_CENTER);
			}
			else if (value.equalsIgnoreCase("fitEnd"))
			{
				view.setScaleType(ScaleType.FIT_END);
			}
			else if (value.equalsIgnoreCase("center"))
			{
				view.setScaleType(ScaleType.CENTER);
			}
			else if (value.equalsIgnoreCase("centerCrop"))
			{
				view.setScaleType(ScaleType.CENTER_CROP);
			}
			else if (value.equalsIgnoreCase("centerInside"))
			{
				view.setScaleType(ScaleType.CENTER_INSIDE);
			}
		}
		key = "tint";
		if (properties.containsKey(key))
		{
			value = properties.get(key);
			// Accepts a color resource such as "@color/x", read through the current context, or a
			// literal Color.parseColor understands, such as "#FF0000". An unparseable literal
			// throws IllegalArgumentException.
			if (value.substring(0, 1).equals("@"))
			{
				int resId = getResidByString(value);
				view.setColorFilter(getContext().getResources().getColor(resId));
			}
			else
			{
				view.setColorFilter(Color.parseColor(value));
			}
		}
	}

	/**
	 * References are resolved (third argument true) before the type is checked, so an alias to a
	 * dimension still counts as one. A dimension such as 48dp becomes a pixel size; otherwise the
	 * value is read with getInteger, which throws Resources.NotFoundException if it is not an
	 * integer either.
	 */
	private int getSizeByResid(int resId)
	{
		TypedValue typedValue = new TypedValue();
		getContext().getResources().getValue(resId, typedValue, true);
		if (typedValue.type == TypedValue.TYPE_DIMENSION)
		{
			return getContext().getResources().getDimensionPixelSize(resId);
		}
		return getContext().getResources().getInteger(resId);
	}

}
