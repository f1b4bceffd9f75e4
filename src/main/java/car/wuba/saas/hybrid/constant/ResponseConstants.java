/*
 * Holds the standard HTTP Content-Type header field name as a shared constant.
 */
package car.wuba.saas.hybrid.constant;

public class ResponseConstants {

    /**
     * http头文件 content type
     **/
    public static final String HTTP_HEAD_FIELD_CONTENT_TYPE = "Content-Type";
}
