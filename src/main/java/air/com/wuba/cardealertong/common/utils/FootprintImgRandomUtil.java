/*
 * Draws a round avatar badge on a TextView from a display name. setLogo picks one or two
 * characters of the name as the label, and getColorIndex maps that label to a palette slot from 0
 * to 12. getBGColorWithIndex and getLBLColorWithIndex then turn the slot into matching background
 * and text colors read from resources. Offline users and slot 0 get the default pair, and the same
 * label always gives the same slot. All methods are static and share no state.
 */
package air.com.wuba.cardealertong.common.utils;

import air.com.wuba.cardealertong.R;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

public class FootprintImgRandomUtil {


    /**
     * A blank name (after trimming) gets only the default oval background, and the text and text
     * color are left as they were. Names holding one of the two visitor tags keep their last two
     * characters. Other names keep their first character, or the first two when that first
     * character is outside the range isChinese checks. Example: "Tom" gives "To", while a
     * one-character Chinese name gives itself.
     */
    public static void setLogo(Context mContext, TextView iconTV, String name, boolean isOnline) {
        String tempName;
        if (StringUtils.isNullOrEmpty(name.trim())) {
            iconTV.setBackgroundDrawable(getOffDrawable(mContext));
        } else {
            if ((name.contains("求职者") || name.contains("访客")) && name.length() > 1) {
                tempName = name.substring(name.length() - 2, name.length());
            } else {
                if (StringUtils.isNullOrEmpty(name)) {
                    tempName = STR_EMPTY;
                } else {
                    tempName = name.substring(0, 1);

                    if (!isChinese(tempName) && name.length() > 1) {
                        tempName = name.substring(0, 2);
                    }
                }
            }
            // The color comes from the shortened label, not the full name, so "Tom" and "Tony"
            // share a color.
            iconTV.setBackgroundDrawable(getBgDrawable(mContext, tempName, isOnline));

            if (isOnline) {
                iconTV.setTextColor(getTextColor(mContext, tempName));
            } else {
                iconTV.setTextColor(mContext.getResources().getColor(R.color.DEFAULT_LBLCOLOR));
            }

            iconTV.setText(tempName);
        }
    }

    ;

    private static final String STR_EMPTY = "";

    /**
     * Builds a fresh oval on each call, so the drawable is never shared between views. Online
     * colors come from the label's slot, and offline always uses the default background.
     */
    public static Drawable getBgDrawable(Context ctx, String name, boolean isOnline) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);

        if (isOnline) {
            drawable.setColor(getBGColorWithIndex(ctx, getColorIndex(name)));
        } else {
            drawable.setColor(ctx.getResources().getColor(R.color.DEFAULT_BGCOLOR));
        }

        return drawable;
    }

    /**
     * Uses the same slot as getBgDrawable, so the text and background come from the same numbered
     * pair.
     */
    public static int getTextColor(Context ctx, String name) {
        return getLBLColorWithIndex(ctx, getColorIndex(name));
    }

    /**
     * Returns true as soon as any character's code lies between 19968 and 40959 inclusive; an
     * empty string gives false.
     */
    public static boolean isChinese(String str) {
        char[] ch = str.toCharArray();
        boolean isChinese = false;
        for (int i = 0; i < str.length(); i++) {
            int chEvery = str.charAt(i);
            if (chEvery >= 19968 && chEvery <= 40959) {
                isChinese = true;
                break;
            }
        }
        return isChinese;
    }

    /**
     * A single character in the checked range maps by its code offset, so slots 1 to 12 cycle:
     * code 19968 + 25 gives 25 % 12 + 1 = 2. Anything else, including a two-character Chinese
     * label, goes to getIndex with its first two characters. That returns 0 (default colors) when
     * the first character is outside '0'..'z'. The name must not be empty.
     */
    public static int getColorIndex(String name) {
        int resultIndex;

        if (isChinese(name) && name.length() == 1) {
            char characterName = name.charAt(0);
            int index = characterName - 19968;
            resultIndex = (index % 12) + 1;

        } else {
            resultIndex = getIndex(name, 0, 1);
        }

        return resultIndex;
    }

    /**
     * Uses the same grouping as getColorIndex but reads the last two characters, so the name needs
     * at least two characters.
     */
    public static int getVisitorColorIndex(String name) {
        return getIndex(name, name.length() - 2, name.length() - 1);
    }


    // 第一个字符决定分组，第二个字符决定组内序号
    private static int getIndex(String name, int begin, int end) {
        // A one-character name uses its only character for both roles. The comparisons are on char
        // codes, so the first group '0'..'b' also covers uppercase letters and the punctuation
        // between '9' and 'a'. Example "ak": 'a' is in group one and 'k' gives 3, so the slot is
        // 3; "mk" gives 3 + 4 = 7.
        char first = name.charAt(begin);
        char second = first;
        if (name.length() > 1) {
            second = name.charAt(end);
        }

        // The groups overlap at their edges: the first yields 0 to 4, the second 4 to 8 and the
        // third 8 to 12. So slots 4 and 8 can each come from two groups.
        if (first <= 'b' && first >= '0') {
            return chatPartitionToSixWith(second);

        } else if (first <= 'n' && first >= 'c') {
            return chatPartitionToSixWith(second) + 4;

        } else if (first <= 'z' && first >= 'o') {
            return chatPartitionToSixWith(second) + 8;
        }

        // A first character outside '0'..'z', such as a Chinese one, lands here and gets the
        // default colors.
        return 0;
    }

    /**
     * Splits a character into four code ranges giving 1 to 4, and any other character gives 0.
     * Because these compare char codes, '9'..'h' includes uppercase letters as well as 'a'..'h'.
     */
    public static int chatPartitionToSixWith(char abc) {
        int index;

        if (abc <= '8' && abc >= '0') {
            index = 1;
        } else if (abc <= 'h' && abc >= '9') {
            index = 2;
        } else if (abc <= 'q' && abc >= 'i') {
            index = 3;
        } else if (abc <= 'z' && abc >= 'r') {
            index = 4;
        } else {
            index = 0;
        }

        return index;
    }

    /**
     * Slots 1 to 12 each read their own color resource; 0 and any other value fall back to the
     * default background.
     */
    public static int getBGColorWithIndex(Context ctx, int index) {
        int bgColor;

        switch (index) {
            case 1:
                bgColor = ctx.getResources().getColor(R.color.NO1_BGCOLOR);
                break;

            case 2:
                bgColor = ctx.getResources().getColor(R.color.NO2_BGCOLOR);
                break;

            case 3:
                bgColor = ctx.getResources().getColor(R.color.NO3_BGCOLOR);
                break;

            case 4:
                bgColor = ctx.getResources().getColor(R.color.NO4_BGCOLOR);
                break;

            case 5:
                bgColor = ctx.getResources().getColor(R.color.NO5_BGCOLOR);
                break;

            case 6:
                bgColor = ctx.getResources().getColor(R.color.NO6_BGCOLOR);
                break;

            case 7:
                bgColor = ctx.getResources().getColor(R.color.NO7_BGCOLOR);
                break;

            case 8:
                bgColor = ctx.getResources().getColor(R.color.NO8_BGCOLOR);
                break;
            case 9:
                bgColor = ctx.getResources().getColor(R.color.NO9_BGCOLOR);
                break;
            case 10:
                bgColor = ctx.getResources().getColor(R.color.NO10_BGCOLOR);
                break;
            case 11:
                bgColor = ctx.getResources().getColor(R.color.NO11_BGCOLOR);
                break;
            case 12:
                bgColor = ctx.getResources().getColor(R.color.NO12_BGCOLOR);
                break;

            default:
                bgColor = ctx.getResources().getColor(R.color.DEFAULT_BGCOLOR);
                break;
        }

        return bgColor;
    }

    /**
     * Mirrors getBGColorWithIndex slot for slot, so a label's text color is always the partner of
     * its background.
     */
    public static int getLBLColorWithIndex(Context ctx, int index) {
        int labelColor;

        switch (index) {
            case 1:
                labelColor = ctx.getResources().getColor(R.color.NO1_LBLCOLOR);
                break;

            case 2:
                labelColor = ctx.getResources().getColor(R.color.NO2_LBLCOLOR);
                break;

            case 3:
                labelColor = ctx.getResources().getColor(R.color.NO3_LBLCOLOR);
                break;

            case 4:
                labelColor = ctx.getResources().getColor(R.color.NO4_LBLCOLOR);
                break;

            case 5:
                labelColor = ctx.getResources().getColor(R.color.NO5_LBLCOLOR);
                break;

            case 6:
                labelColor = ctx.getResources().getColor(R.color.NO6_LBLCOLOR);
                break;

            case 7:
                labelColor = ctx.getResources().getColor(R.color.NO7_LBLCOLOR);
                break;

            case 8:
                labelColor = ctx.getResources().getColor(R.color.NO8_LBLCOLOR);
                break;
            case 9:
                labelColor = ctx.getResources().getColor(R.color.NO9_LBLCOLOR);
                break;
            case 10:
                labelColor = ctx.getResources().getColor(R.color.NO10_LBLCOLOR);
                break;
            case 11:
                labelColor = ctx.getResources().getColor(R.color.NO11_LBLCOLOR);
                break;
            case 12:
                labelColor = ctx.getResources().getColor(R.color.NO12_LBLCOLOR);
                break;

            default:
                labelColor = ctx.getResources().getColor(R.color.DEFAULT_LBLCOLOR);
                break;
        }

        return labelColor;
    }

    /**
     * 获取不在线的状态的tv的drawable
     */
    public static Drawable getOffDrawable(Context context) {
        // Draws the same oval as the offline branch of getBgDrawable.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(context.getResources().getColor(R.color.DEFAULT_BGCOLOR));
        return drawable;
    }
}
