/*
 * Builds FilterType objects for a multi-select filter screen, each holding an id, a styled title,
 * a request key and a list of label/value options. getLocalFilters picks a fixed option set by
 * type, and getDependencyFilters builds options from country strings. Both then may prepend a
 * no-limit option and call determineWhichShouldChecked to mark preselected entries from
 * checkedValues. getReportFilter, getConditionFilter and getEmptyFilter return fixed filters with
 * ids 1, 2 and 5.
 */
package com.solrino.buyerphone.pojo.factory;

import android.text.Html;
import android.text.Spanned;

import com.solrino.base.pojo.KeyValue;
import com.solrino.buyerphone.pojo.FilterType;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.library.util.CollectionUtil;

import java.util.ArrayList;

public class FilterTypeFactory {

    /**
     * 获取本地filter
     */
    public static FilterType getLocalFilters(int type, int id, String noLimitName, String noLimitValue, ArrayList<String> checkedValues) {

        // If type matches no case, key and name stay empty strings and the list stays empty, so
        // only the optional no-limit option can appear.
        String key = "";
        CharSequence name = "";
        ArrayList<KeyValue<String, String>> list = new ArrayList<KeyValue<String, String>>();
        // Each case sets the key sent with the selection, an HTML title drawn in two grey shades,
        // and label/value pairs. The values are codes rather than the labels, so label 90-95分 maps
        // to value 1.
        switch (type) {
        case 0:
            key = "appearance";
            name = Html.fromHtml("<font color=\"#5a5a5a\">外观评级</font><font color=\"#afafaf\">&nbsp&nbsp(可多选)</font>");
            list.add(new KeyValue<String, String>("90-95分", "1"));
            list.add(new KeyValue<String, String>("75-85分", "2"));
            list.add(new KeyValue<String, String>("55-70分", "3"));
            list.add(new KeyValue<String, String>("30-50分", "4"));
            break;
        case 1:
            key = "sekleton";
            name = Html.fromHtml("<font color=\"#5a5a5a\">骨架评级</font><font color=\"#afafaf\">&nbsp&nbsp(可多选)</font>");
            list.add(new KeyValue<String, String>("A", "A"));
            list.add(new KeyValue<String, String>("B", "B"));
            list.add(new KeyValue<String, String>("C", "C"));
            list.add(new KeyValue<String, String>("D", "D"));
            break;
        case 2:
            key = "servicing";
            name = Html.fromHtml("<font color=\"#5a5a5a\">内饰评级</font><font color=\"#afafaf\">&nbsp&nbsp(可多选)</font>");
            list.add(new KeyValue<String, String>("A", "A"));
            list.add(new KeyValue<String, String>("B", "B"));
            list.add(new KeyValue<String, String>("C", "C"));
            list.add(new KeyValue<String, String>("D", "D"));
            break;
        case 3:
            key = "emission";
            name = Html.fromHtml("<font color=\"#5a5a5a\">排放标准</font><font color=\"#afafaf\">&nbsp&nbsp(可多选)</font>");
            // Values fall from 5 to 1 as labels go from 国6 down, so a checked value of 4 matches
            // 国5.
            list.add(new KeyValue<String, String>("国6", "5"));
            list.add(new KeyValue<String, String>("国5", "4"));
            list.add(new KeyValue<String, String>("国4", "3"));
            list.add(new KeyValue<String, String>("国3", "2"));
            list.add(new KeyValue<String, String>("国2及以下", "1"));
            break;
        case 4:
            key = "gear_box";
            name = Html.fromHtml("<font color=\"#5a5a5a\">变速箱</font><font color=\"#afafaf\">&nbsp&nbsp(可多选)</font>");
            list.add(new KeyValue<String, String>("自动挡", "1"));
            list.add(new KeyValue<String, String>("手动挡", "2"));
            break;
        case 5:
            key = "wnership";
            name = Html.fromHtml("<font color=\"#5a5a5a\">所有人性质</font><font color=\"#afafaf\">&nbsp&nbsp(可多选)</font>");
            list.add(new KeyValue<String, String>("公户", "1"));
            list.add(new KeyValue<String, String>("私户", "0"));
            break;
        case 6:
            key = "character";
            name = Html.fromHtml("<font color=\"#5a5a5a\">使用性质</font><font color=\"#afafaf\">&nbsp&nbsp(可多选)</font>");
            // Values here are not in list order: the second option is 3 and the third is 2.
            list.add(new KeyValue<String, String>("非营运", "0"));
            list.add(new KeyValue<String, String>("租赁", "3"));
            list.add(new KeyValue<String, String>("营转非", "2"));
            list.add(new KeyValue<String, String>("营运", "1"));
            list.add(new KeyValue<String, String>("租赁公司非营运", "4"));
            break;
        case 7:
            key = "seat";
            name = Html.fromHtml("<font color=\"#5a5a5a\">座位数</font><font color=\"#afafaf\">&nbsp&nbsp(可多选)</font>");
            list.add(new KeyValue<String, String>("2座", "2"));
            list.add(new KeyValue<String, String>("4座", "4"));
            list.add(new KeyValue<String, String>("5座", "5"));
            list.add(new KeyValue<String, String>("6座", "6"));
            list.add(new KeyValue<String, String>("7座及以上", "7"));
            break;
        case 8:
            key = "other";
            name = Html.fromHtml("<font color=\"#5a5a5a\">其他条件</font><font color=\"#afafaf\">&nbsp&nbsp(可多选)</font>");
            list.add(new KeyValue<String, String>("不看涉水车", "1"));
            list.add(new KeyValue<String, String>("不看过火车", "2"));
            list.add(new KeyValue<String, String>("不看小报告车", "3"));
            break;

        // Cases 9 and 10 repeat the labels and values of cases 0 and 1, but under the keys
        // appearancee and sekletone.
        case 9:
            key = "appearancee";
            name = Html.fromHtml("<font color=\"#5a5a5a\">外观评级</font><font color=\"#afafaf\">&nbsp&nbsp(可多选)</font>");
            list.add(new KeyValue<String, String>("90-95分", "1"));
            list.add(new KeyValue<String, String>("75-85分", "2"));
            list.add(new KeyValue<String, String>("55-70分", "3"));
            list.add(new KeyValue<String, String>("30-50分", "4"));
            break;
        case 10:
            key = "sekletone";
            name = Html.fromHtml("<font color=\"#5a5a5a\">骨架评级</font><font color=\"#afafaf\">&nbsp&nbsp(可多选)</font>");
            list.add(new KeyValue<String, String>("A", "A"));
            list.add(new KeyValue<String, String>("B", "B"));
            list.add(new KeyValue<String, String>("C", "C"));
            list.add(new KeyValue<String, String>("D", "D"));
            break;
        default:
            break;
        }

        // Inserting at index 0 puts the no-limit option ahead of all others. An empty noLimitName
        // leaves it out, and the same name is also handed to FilterType.
        if (!StringUtils.isEmpty(noLimitName))
            list.add(0, new KeyValue<String, String>(noLimitName, noLimitValue));
        FilterType filterType = new FilterType(id, name, list, noLimitName, key);
        // Marking runs after the insertion so that the no-limit option can be checked as well.
        determineWhichShouldChecked(filterType, checkedValues);
        return filterType;
    }

    public static FilterType getReportFilter() {
        ArrayList<KeyValue<String, String>> list = new ArrayList<KeyValue<String, String>>();
        // Label and value are the same string, and the filter has no no-limit name and an empty
        // key.
        list.add(new KeyValue<String, String>("不看小报告车辆", "不看小报告车辆"));

        return new FilterType(1, "不看小报告车辆", list, null, "");
    }

    /**
     * 该值不在此处处理选中
     */
    public static FilterType getConditionFilter() {
        // Built with a null option list and no no-limit name.
        return new FilterType(2, "了解车况等级", null, null, "");
    }

    /**
     * Marks options checked by their value. With a non-empty checkedValues, every option whose
     * value it contains is checked, including the no-limit option if its value is listed.
     * Otherwise only the no-limit option, when the filter has one, is checked as the default.
     * Example: type 0 with checkedValues [1, 3] checks 90-95分 and 55-70分 and leaves the rest
     * unchecked.
     */
    private static <T> void determineWhichShouldChecked(FilterType<T> filterType, ArrayList<T> checkedValues) {
        if (!CollectionUtil.isEmpty(checkedValues)) {
            // check every item whose value is among the checked values
            for (KeyValue<String, T> kv : filterType.getmMaps()) {
                if (checkedValues.contains(kv.getValue())) {
                    kv.setChecked(true);
                }
            }
        } else {
            if (filterType.isContainNoLimit()) {
                filterType.getNoLimitItem().setChecked(true);
            }
        }

    }

    /**
     * 空filter
     */
    public static FilterType getEmptyFilter() {
        // Id 5 with an empty title, a null option list and an empty key.
        return new FilterType(5, "", null, null, "");
    }

    /**
     * Works like getLocalFilters, but each string in countries becomes both label and value, so
     * checkedValues must hold country names to match. countries must not be null, because the loop
     * dereferences it.
     */
    public static FilterType getDependencyFilters(ArrayList<String> countries, int id, String noLimitName,
            String noLimitValue, ArrayList<String> checkedValues) {
        ArrayList<KeyValue<String, String>> list = new ArrayList<KeyValue<String, String>>();
        String key = "dependency";
        Spanned name=Html.fromHtml("<font color=\"#5a5a5a\">车辆国别</font><font color=\"#afafaf\">&nbsp&nbsp(可多选)</font>");

        for (String string : countries) {
            KeyValue<String, String> keyValue = new KeyValue<String, String>(string, string);
            list.add(keyValue);
        }
        // Same no-limit insertion as in getLocalFilters; it must come before marking so the
        // default check can reach it.
        if (!StringUtils.isEmpty(noLimitName))
            list.add(0, new KeyValue<String, String>(noLimitName, noLimitValue));
        FilterType filterType = new FilterType(id, name, list, noLimitName, key);
        determineWhichShouldChecked(filterType, checkedValues);
        return filterType;
    }

}
