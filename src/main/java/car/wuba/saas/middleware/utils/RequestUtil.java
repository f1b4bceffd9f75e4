/*
 * Joins the three parts with underscores, e.g. "a", "b", "c" gives "a_b_c".
 */
package car.wuba.saas.middleware.utils;

public class RequestUtil {
    public static String generateRequestId(String namespace, String regStr, String methodName) {
        return namespace + "_" + regStr + "_" + methodName;
    }
}
