/*
 * Applies an attribute map to an EditText through a lazily created shared instance. On top of the
 * TextView handling, a "digits" attribute becomes an extra InputFilter that admits only listed
 * characters.
 */
package air.com.wuba.cardealertong.template.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import java.util.LinkedHashMap;

public class EditTextProperityUtils extends TextViewProperityUtils
{
	private static EditTextProperityUtils instance = null;

	public static EditTextProperityUtils getInstance()
	{
		if (instance == null)
		{
			instance = new EditTextProperityUtils();
		}
		return instance;
	}

	public static void setProperitiesToView(Context ctx, EditText view, LinkedHashMap<String, String> properties, String layoutType)
	{
		EditTextProperityUtils.getInstance().setContext(ctx);
		view.setLayoutParams(EditTextProperityUtils.getInstance().initLayoutParametersProperity(properties, layoutType));
		EditTextProperityUtils.getInstance().initViewProperity(view, properties);
	}

	public void initViewProperity(EditText view, LinkedHashMap<String, String> properties)
	{
		super.initViewProperity(view, properties);
		String key = "digits";
		if (properties.containsKey(key))
		{
			final String value = properties.get(key);
			final String vStr = value;
			// The new filter goes after the view's existing filters, so filters set earlier, such
			// as a length limit, keep working; each call appends one more filter.
			InputFilter[] oldFilters = view.getFilters();
			InputFilter[] filters = null;
			if (oldFilters == null)
			{
				filters = new InputFilter[1];
			}
			else
			{
				filters = new InputFilter[oldFilters.length + 1];
				System.arraycopy(oldFilters, 0, filters, 0, oldFilters.length);
			}
			InputFilter filter = new InputFilter()
			{
				@Override
				public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
				{
					// The whole inserted text is dropped if any character is missing from the
					// digits string. With digits "0123456789", typing "5" passes, but pasting
					// "12a" inserts nothing. Returning source unchanged lets the insertion
					// through.
					for (int i = 0; i < source.length(); i++)
					{
						if (vStr.indexOf(source.charAt(i)) < 0)
						{
							source = "";
							break;
						}
					}
					return source;
				}
			};
			filters[filters.length - 1] = filter;
			view.setFilters(filters);
		}
	}
}
