/*
 * Applies string-keyed attributes to a ViewGroup: the base class handles the view-wide keys first,
 * then clipToPadding is set from the map.
 */
package air.com.wuba.cardealertong.template.utils;

import android.view.ViewGroup;

import java.util.Map;

public class ViewGroupProperityUtils extends ViewProperityUtils {
    public void initViewProperity(ViewGroup viewGroup,
                                  Map<String, String> properities) {
        super.initViewProperity(viewGroup, properities);

        String attrKey = "";
        String attrValue = "";

        // 是否在空白区域剪裁画布
        attrKey = "clipToPadding";
        // Only "true" or "false", in any case, change the setting; other values leave the view's
        // clipToPadding as it is.
        if (properities.containsKey(attrKey)) {
            attrValue = properities.get(attrKey);
            if (attrValue.equalsIgnoreCase("true")) {
                viewGroup.setClipToPadding(true);
            } else if (attrValue.equalsIgnoreCase("false")) {
                viewGroup.setClipToPadding(false);
            }
        }

        // 是否在空白区域剪裁画布
        attrKey = "clipToPadding";
        if (properities.containsKey(attrKey)) {
            attrValue = properities.get(attrKey);
            if (attrValue.equalsIgnoreCase("true")) {
                viewGroup.setClipToPadding(true);
            } else if (attrValue.equalsIgnoreCase("false")) {
                viewGroup.setClipToPadding(false);
            }
        }
    }
}
