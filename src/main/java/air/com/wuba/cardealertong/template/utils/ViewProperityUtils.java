/*
 * Turns a map of string attributes, keyed by XML-style names, into calls on a View, and is the
 * base that the TextView and ViewGroup variants extend. The static entry point stores the context
 * on a lazily created shared instance and replaces the view's layout params with ones built from
 * the map and the layout type. It then applies background, visibility, padding, fading edges and
 * minimum height. Keys are checked in a fixed order in the code, not in the map's order, and an
 * absent key leaves the view's current value in place.
 */
package air.com.wuba.cardealertong.template.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

public class ViewProperityUtils extends ProperityUtils {
    /**
     * Lazily created without synchronization and shared by every static call, so it holds the
     * context of the latest call.
     */
    private static ViewProperityUtils instance;

    public static ViewProperityUtils getInstance() {
        if (instance == null) {
            instance = new ViewProperityUtils();
        }
        return instance;
    }

    public static void setProperitiesToView(Context context, View view,
                                            LinkedHashMap<String, String> properities, String layoutType) {
        getInstance().setContext(context);
        /**
         * 初始化基本属性
         */
        view.setLayoutParams(getInstance().initLayoutParametersProperity(properities, layoutType));
        /**
         * 初始化高级属性
         */
        getInstance().initViewProperity(view, properities);
    }

    /**
     * The annotation silences lint's API-level check for the relative padding calls further down.
     */
    @SuppressLint("NewApi")
    public void initViewProperity(View view, Map<String, String> properities) {
        String attrKey = "";
        String attrValue = "";

        // 对于view的背景的处理，@开头证明是资源ID，#开头是色值，否则抛出异常
        attrKey = "background";
        if (properities.containsKey(attrKey)) {
            attrValue = properities.get(attrKey);
            // Only the first character decides the branch. A value such as "@drawable/bg" goes to
            // getResidByString for a resource ID, while anything else, for example "#FF0000", goes
            // to Color.parseColor. An empty value fails at substring.
            if (attrValue.substring(0, 1).equals("@")) {
                int bgId = getResidByString(attrValue);
                view.setBackgroundResource(bgId);
            } else {
                view.setBackgroundColor(Color.parseColor(attrValue));
            }
        }

        // view的显示类型
        attrKey = "visibility";
        if (properities.containsKey(attrKey)) {
            attrValue = properities.get(attrKey);
            // Matching ignores case; a value other than the three names leaves visibility
            // unchanged.
            if (attrValue.equalsIgnoreCase("visible")) {
                view.setVisibility(View.VISIBLE);
            } else if (attrValue.equalsIgnoreCase("invisible")) {
                view.setVisibility(View.INVISIBLE);
            } else if (attrValue.equalsIgnoreCase("gone")) {
                view.setVisibility(View.GONE);
            }
        }

        ///////////////////////////////////
        ////////   设置填充后的参数
        //////////////////////////////////////

        // padding
        String attrVal = "";
        attrKey = "padding";
        // The shorthand is applied before the per-side keys, and each per-side step reads the
        // other three sides back from the view, so a side key overrides only its own side. For
        // example, padding "8dp" with paddingLeft "16dp" takes the left side from 16dp and the
        // rest from 8dp.
        if (properities.containsKey(attrKey)) {
            attrVal = properities.get(attrKey);
            view.setPadding(getPxNumber(attrVal), getPxNumber(attrVal),
                    getPxNumber(attrVal), getPxNumber(attrVal));
        }

        // paddingLeft
        attrKey = "paddingLeft";
        if (properities.containsKey(attrKey)) {
            attrVal = properities.get(attrKey);
            view.setPadding(getPxNumber(attrVal), view.getPaddingTop(),
                    view.getPaddingRight(), view.getPaddingBottom());
        }

        // paddingRight
        attrKey = "paddingRight";
        if (properities.containsKey(attrKey)) {
            attrVal = properities.get(attrKey);
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(),
                    getPxNumber(attrVal), view.getPaddingBottom());
        }
        // paddingTop
        attrKey = "paddingTop";
        if (properities.containsKey(attrKey)) {
            attrVal = properities.get(attrKey);
            view.setPadding(view.getPaddingLeft(), getPxNumber(attrVal),
                    view.getPaddingRight(), view.getPaddingBottom());
        }
        // paddingBottom
        attrKey = "paddingBottom";
        if (properities.containsKey(attrKey)) {
            attrVal = properities.get(attrKey);
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(),
                    view.getPaddingRight(), getPxNumber(attrVal));
        }

        // paddingStart
        attrKey = "layout_paddingStart";
        // The relative keys come after left and right, so when both are given the start or end
        // value wins; setPaddingRelative takes start, top, end and bottom.
        if (properities.containsKey(attrKey)) {
            attrVal = properities.get(attrKey);
            view.setPaddingRelative(getPxNumber(attrVal), view.getPaddingTop(),
                    view.getPaddingEnd(), view.getPaddingBottom());
        }

        // paddingEnd
        attrKey = "layout_paddingEnd";
        if (properities.containsKey(attrKey)) {
            attrVal = properities.get(attrKey);
            view.setPaddingRelative(view.getPaddingStart(), view.getPaddingTop(),
                    getPxNumber(attrVal), view.getPaddingBottom());
        }

        attrKey = "fadingEdge";
        if (properities.containsKey(attrKey)) {
            attrValue = properities.get(attrKey);
            // This only enables a fading edge; no value turns one off, and values other than
            // vertical or horizontal are ignored.
            if (attrValue.equalsIgnoreCase("vertical")) {
                view.setVerticalFadingEdgeEnabled(true);
            } else if (attrValue.equalsIgnoreCase("horizontal")) {
                view.setHorizontalFadingEdgeEnabled(true);
            }
        }

        attrKey = "requiresFadingEdge";
        if (properities.containsKey(attrKey)) {
            attrValue = properities.get(attrKey);
            if (attrValue.equalsIgnoreCase("vertical")) {
                view.setVerticalFadingEdgeEnabled(true);
            } else if (attrValue.equalsIgnoreCase("horizontal")) {
                view.setHorizontalFadingEdgeEnabled(true);
            }
        }

        attrKey = "minHeight";
        if (properities.containsKey(attrKey)) {
            attrVal = properities.get(attrKey);
            // The value goes through getPxNumber, as the padding values do, before it becomes the
            // minimum height.
            view.setMinimumHeight(getPxNumber(attrVal));
        }

        attrKey = "minHeight";
        if (properities.containsKey(attrKey)) {
            attrValue = properities.get(attrKey);
            view.setMinimumHeight(getPxNumber(attrValue));
        }

    }

}
