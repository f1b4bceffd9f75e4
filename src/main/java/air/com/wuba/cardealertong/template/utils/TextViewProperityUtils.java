/*
 * Applies a map of string attributes, keyed by XML-style names such as "text", "textColor" or
 * "maxLength", to a TextView. The static entry point stores the context on a lazily created shared
 * instance. It then replaces the view's layout params with ones built from the map and the layout
 * type, and runs initViewProperity. That method hands the map to the base class for view-wide keys
 * first, then applies the text keys in a fixed code order, skipping any that are absent.
 */
package air.com.wuba.cardealertong.template.utils;

import air.com.wuba.cardealertong.common.utils.log.Logger;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.LinkedHashMap;

public class TextViewProperityUtils extends ViewProperityUtils {
    /**
     * Created on first use without synchronization, separate from the base class's own instance
     * field, and holding the context of the most recent setProperitiesToView call.
     */
    private static TextViewProperityUtils instance;

    public static TextViewProperityUtils getInstance() {
        if (instance == null) {
            instance = new TextViewProperityUtils();
        }
        return instance;
    }

    public static void setProperitiesToView(Context context, TextView textView,
                                            LinkedHashMap<String, String> properities, String layoutType) {
        // The context must be stored first because later steps read it back from the shared
        // instance, as the style step does through getContext.
        getInstance().setContext(context);
        /**
         * 初始化基本属性
         */
        textView.setLayoutParams(getInstance().initLayoutParametersProperity(properities, layoutType));
        /**
         * 初始化高级属性
         */
        getInstance().initViewProperity(textView, properities);
    }

    /**
     * This overloads rather than overrides the base method, whose parameters are View and Map, so
     * a caller holding only a View reference reaches the base version and none of the text keys
     * below.
     */
    @SuppressLint({"RtlHardcoded", "InlinedApi"})
    public void initViewProperity(TextView textView,
                                  LinkedHashMap<String, String> properities) {
        super.initViewProperity(textView, properities);
        String attrKey = "";
        String attrValue = "";
        /***** 个性化控件 *******/
        // 样式
        attrKey = "style";
        if (properities.containsKey(attrKey)) {
            String style = properities.get(attrKey);
            // The style is applied before textColor and textSize, so explicit values for those
            // keys replace what the text appearance set.
            int styleId = getResidByString(style);
            textView.setTextAppearance(getContext(), styleId);
        }
        // 重心
        attrKey = "gravity";
        if (properities.containsKey(attrKey)) {
            String gravity = properities.get(attrKey);
            textView.setGravity(getGravityValue(gravity));
        }
        // 文本
        attrKey = "text";
        if (properities.containsKey(attrKey)) {
            String text = properities.get(attrKey);
            textView.setText(text);
        }
        // 文本颜色
        attrKey = "textColor";
        if (properities.containsKey(attrKey)) {
            String textColor = properities.get(attrKey);
            Logger.d(getClass().getName(), textColor);
            textView.setTextColor(Color.parseColor("" + textColor));
        }
        // 文字大小
        attrKey = "textSize";
        if (properities.containsKey(attrKey)) {
            String textSize = properities.get(attrKey);
            // The last two characters are cut off as a unit suffix without being checked, so
            // "14sp" becomes 14, and setTextSize(float) treats that number as scaled pixels
            // whatever the suffix was.
            textView.setTextSize(Float.parseFloat(textSize.substring(0, textSize.length() - 2)));
        }
        // 最大行数
        attrKey = "maxLines";
        if (properities.containsKey(attrKey)) {
            attrValue = properities.get(attrKey);
            textView.setMaxLines(Integer.parseInt(attrValue));
        }
        // 是否为单行
        attrKey = "singleLine";
        if (properities.containsKey(attrKey)) {
            attrValue = properities.get(attrKey);
            // Only "true", in any case, acts here; any other value leaves the single-line setting
            // unchanged.
            if (attrValue.equalsIgnoreCase("true"))
                textView.setSingleLine(true);
        }

        // 输入类型
        attrKey = "inputType";
        if (properities.containsKey(attrKey)) {
            attrValue = properities.get(attrKey);
            if (attrValue.equalsIgnoreCase("number")) {
                textView.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else if (attrValue.equalsIgnoreCase("numberDecimal")) {
                // Decimal and signed are flags of the number class, so each is OR-ed with
                // TYPE_CLASS_NUMBER.
                textView.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
            } else if (attrValue.equalsIgnoreCase("numberPassword")) {
                // This value combines the password variation with TYPE_CLASS_NUMBER, like the
                // numeric cases above it. Values that are not listed leave the input type
                // unchanged.
                textView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            } else if (attrValue.equalsIgnoreCase("phone")) {
                textView.setInputType(InputType.TYPE_CLASS_PHONE);
            } else if (attrValue.equalsIgnoreCase("numberSigned")) {
                textView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
            }
        }

        // 暗示
        attrKey = "hint";
        if (properities.containsKey(attrKey)) {
            String hint = properities.get(attrKey);
            textView.setHint(hint);
        }

        // 暗示颜色
        attrKey = "textColorHint";
        if (properities.containsKey(attrKey)) {
            String textColorHint = properities.get(attrKey);
            textView.setHintTextColor(Color.parseColor(textColorHint));
        }

        // 最大长度
        attrKey = "maxLength";
        if (properities.containsKey(attrKey)) {
            String maxLength = properities.get(attrKey);
            // The length filter is appended after any filters the view already has instead of
            // replacing them; with two existing filters the new array holds three and the limit
            // sits at index 2. Applying the map again to the same view adds another filter.
            InputFilter filter = new InputFilter.LengthFilter(Integer.parseInt(maxLength));
            InputFilter[] filters = textView.getFilters();
            InputFilter[] newFilters = new InputFilter[filters.length + 1];
            System.arraycopy(filters,
                    0,
                    newFilters,
                    0,
                    filters.length);
            newFilters[newFilters.length - 1] = filter;
            textView.setFilters(newFilters);
        }

        // 长文本省略
        attrKey = "ellipsize";
        if (properities.containsKey(attrKey)) {
            attrValue = properities.get(attrKey);
            // Unlike most keys here, these values are matched case-sensitively, and each maps to
            // the TruncateAt constant of the same name in upper case; any other value leaves
            // ellipsizing unchanged.
            if (attrValue.equals("end")) {
                textView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            } else if (attrValue.equals("start")) {
                textView.setEllipsize(TextUtils.TruncateAt.valueOf("START"));
            } else if (attrValue.equals("middle")) {
                textView.setEllipsize(TextUtils.TruncateAt.valueOf("MIDDLE"));
            } else if (attrValue.equals("marquee")) {
                textView.setEllipsize(TextUtils.TruncateAt.valueOf("MARQUEE"));
            }
        }
    }
}
