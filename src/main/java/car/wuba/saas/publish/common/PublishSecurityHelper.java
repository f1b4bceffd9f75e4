/*
 * Builds a 16-character signature: the '$'-separated fields are put in natural string order and
 * rejoined, then hashed with MD5 together with a key derived from the user agent.
 */
package car.wuba.saas.publish.common;

import car.wuba.saas.publish.utils.SecurityUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PublishSecurityHelper {
    private static class MyComparator implements Comparator<String> {
        @Override
        public int compare(String o1, String o2) {
            // Yields -1, 0 or 1 by sorting the pair and subtracting indexes, e.g. ("b","a") sorts
            // to [a, b] giving 1 - 0 = 1; equal strings both find index 0 and give 0.
            return sort(o1, o2);
        }

        private int sort(String o1, String o2) {
            List<String> list = new ArrayList<>();
            list.add(o1);
            list.add(o2);
            Collections.sort(list);
            int index1 = list.indexOf(o1);
            int index2 = list.indexOf(o2);
            int index = index1 - index2;
            return index;
        }

    }

    // Sorts the '$'-separated fields and signs them with an MD5 derived from the user agent
    public static String getSignString(String rawData, String ua) {
        List<String> list = Arrays.asList(rawData.split("\\$"));
        Collections.sort(list, new MyComparator());
        rawData = listToString(list);
        // A null ua turns into the text "null" and still yields a key.
        String secretKey = SecurityUtils.md5(String.valueOf(ua)).substring(0, 16).toUpperCase();
        StringBuffer postData = new StringBuffer();
        postData.append("DES");
        postData.append(secretKey);
        postData.append(rawData);
        postData.append("RES");
        return SecurityUtils.md5(postData.toString()).substring(5, 21).toUpperCase();
    }

    private static String listToString(List<String> list) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            buffer.append(list.get(i));
            buffer.append("$");

        }
        // Drops the trailing $; an input such as "$$" splits to no fields, leaving an empty buffer
        // where substring(0, -1) throws.
        return buffer.substring(0, buffer.length() - 1);
    }
}
