/*
 * Builds the chat-message XML strings the app sends, with one static method per message kind, each
 * appending fixed tags to a new StringBuilder. Every message is a msg element whose n attribute is
 * the caller's name. It is followed by the same fixed font element and a body for its kind: a text
 * element, an image, a voice clip, or a bell element carrying a listing card filled from a string
 * map. Only the plain-text body goes through escapeXml; other values are appended as given, and a
 * null value or missing map key is written as the text null by StringBuilder.
 */
package air.com.wuba.cardealertong.common.utils;

import air.com.wuba.cardealertong.common.utils.log.Logger;

import java.util.Map;

public final class MessageXMLUtil {
    private MessageXMLUtil(){}
    
    /**
     * Replaces the five XML special characters with entities. The & is replaced first so the
     * ampersands of entities added afterwards are not escaped again: "a<b" becomes "a&lt;b", not
     * "a&amp;lt;b". Null input returns null.
     */
    private static String escapeXml(String s) {
        if (s == null) {
            return null;
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
            .replace("\"", "&quot;").replace("'", "&apos;");
    }
    
    /**
     * Wraps one line of text. The text is escaped, so "x & y" is stored as c="x &amp; y".
     */
    public static String createTextMessage(String name, String message) {
        StringBuilder tempMessage = new StringBuilder();
        
        tempMessage.append("<msg n=\"").append(name).append("\">");
        tempMessage.append("<font n=\"宋体\" s=\"12\" b=\"0\" i=\"0\" ul=\"0\" c=\"#000000\"/>");
        tempMessage.append("<text c=\"").append(escapeXml(message)).append("\"/>");
        tempMessage.append("</msg>");
        
        return tempMessage.toString();
    }
    
    /**
     * picName goes in s, and width and height are written in decimal, e.g. 640 and 480 give
     * w="640" h="480".
     */
    public static String createImageMessage(String name, String picName, int width, int height) {
        StringBuilder tempMessage = new StringBuilder();
        
        tempMessage.append("<msg n=\"").append(name).append("\">");
        tempMessage.append("<font n=\"宋体\" s=\"12\" b=\"0\" i=\"0\" ul=\"0\" c=\"#000000\"/>");
        tempMessage.append("<capimg s=\"").append(picName).append("\" w=\"").append(String.valueOf(width)).append("\" h=\"").
            append(String.valueOf(height)).append("\"/>");
        tempMessage.append("</msg>");
        
        return tempMessage.toString();
    }
    
    /**
     * The md5 string goes in s and the time value goes in t, written in decimal.
     */
    public static String createAudioMessage(String name, String md5, long time) {
        StringBuilder tempMessage = new StringBuilder();
        
        tempMessage.append("<msg n=\"").append(name).append("\">");
        tempMessage.append("<font n=\"宋体\" s=\"12\" b=\"0\" i=\"0\" ul=\"0\" c=\"#000000\"/>");
        tempMessage.append("<voice s=\"").append(md5).append("\" t=\"").append(String.valueOf(time)).append("\"/>");
        tempMessage.append("</msg>");
        
        return tempMessage.toString();
    }
    
    /**
     * Listing card. From data, c is used both as the visible text and on the content element, type
     * goes on the bell element, and id, n, p, a, ht, t, l and m go on the content element. k takes
     * the type parameter and r is always 0. The content element is left open because co and u are
     * appended below before it is closed.
     */
    public static String createHouseFootprintMessage(String name, Map<String, String> data, String discount, String type) {
        StringBuilder tempMessage = new StringBuilder();

        tempMessage.append("<msg n=\"").append(name).append("\">");
        tempMessage.append("<font n=\"宋体\" s=\"12\" b=\"0\" i=\"0\" ul=\"0\" c=\"#000000\"/>");
        tempMessage.append("<text c=\"").append(data.get("c")).append("\"/>");
        tempMessage.append("<bell type=\"").append(data.get("type")).append("\">");
        tempMessage.append("<content id=\"").append(data.get("id")).append("\" c=\"").append(data.get("c")).append("\" n=\"")
            .append(data.get("n")).append("\" p=\"").append(data.get("p")).append("\" a=\"").append(data.get("a"))
            .append("\" ht=\"").append(data.get("ht")).append("\"").append(" t=\"").append(data.get("t"))
            .append("\" l=\"").append(data.get("l")).append("\" m=\"").append(data.get("m")).append("\" ")
            .append("k=\"").append(type).append("\" r=\"0\"");
        // dis starts at -1, so a discount that makes parseInt throw (null, empty or non-numeric)
        // is logged and then treated as out of range.
        int dis = -1;
        try {
            dis =  Integer.parseInt(discount);
        } catch (Exception e) {
            Logger.trace(e.toString());
             e.printStackTrace();
        }
        
        // Only single digits are kept, e.g. "8" gives co="8", while "10", "-3" or "abc" all give
        // co="-1".
        if (dis >= 0 && dis < 10) {
            tempMessage.append(" co=\"").append(dis).append("\"");
        } else {
            tempMessage.append(" co=\"-1\"");
        }
        
        // A non-empty u has its /big/ or /small/ segment rewritten to /tiny/ and is prefixed with
        // a fixed host. The patterns hold no regex metacharacters, so replaceAll acts literally
        // here. A null or empty u still writes the attribute, as u="".
        if (!StringUtils.isNullOrEmpty(data.get("u"))) {
            String picURL = data.get("u").replaceAll("/big/", "/tiny/").replaceAll("/small/", "/tiny/");// 替换掉尺寸,否则可能会很大
            picURL = "http://upload.cdn.example" + picURL;
            tempMessage.append(" u=\"").append(picURL).append("\"");
        } else {
            tempMessage.append(" u=\"\"");
        }
        
        tempMessage.append("/>");
        tempMessage.append("</bell>");
        tempMessage.append("</msg>");
        
        return tempMessage.toString();
    }
    
    /**
     * Job card, in the same frame as the listing card, with j and d on the content element. It has
     * no co or u attribute, so the element is closed right after r.
     */
    public static String createJobPostMessage(String name, Map<String, String> data, String type) {
        StringBuilder tempMessage = new StringBuilder();

        tempMessage.append("<msg n=\"").append(name).append("\">");
        tempMessage.append("<font n=\"宋体\" s=\"12\" b=\"0\" i=\"0\" ul=\"0\" c=\"#000000\"/>");
        tempMessage.append("<text c=\"").append(data.get("c")).append("\"/>");
        tempMessage.append("<bell type=\"").append(data.get("type")).append("\">");
        tempMessage.append("<content id=\"").append(data.get("id")).append("\" c=\"").append(data.get("c")).append("\" j=\"")
            .append(data.get("j")).append("\" d=\"").append(data.get("d")).append("\" l=\"").append(data.get("l"))
            .append("\"").append(" m=\"").append(data.get("m")).append("\" ")
            .append("k=\"").append(type).append("\" r=\"0\"");
        tempMessage.append("/>");
        tempMessage.append("</bell>");
        tempMessage.append("</msg>");
        
        return tempMessage.toString(); 
    }
    
    /**
     * The i attribute joins ic, iy and im with slashes, e.g. "a", "b", "c" give i="a/b/c". A
     * missing entry shows as null in its slot.
     */
    public static String createCarPostMessage(String name, Map<String, String> data, String type)   {
        StringBuilder tempMessage = new StringBuilder();

        tempMessage.append("<msg n=\"").append(name).append("\">");
        tempMessage.append("<font n=\"宋体\" s=\"12\" b=\"0\" i=\"0\" ul=\"0\" c=\"#000000\"/>");
        tempMessage.append("<text c=\"").append(data.get("c")).append("\"/>");
        tempMessage.append("<bell type=\"").append(data.get("type")).append("\">");
        tempMessage.append("<content id=\"").append(data.get("id")).append("\" c=\"").append(data.get("c")).append("\" p=\"")
            .append(data.get("p")).append("\" i=\"").append(data.get("ic")).append("/").append(data.get("iy")).append("/").append(data.get("im"))
            .append("\" l=\"").append(data.get("l")).append("\"").append(" m=\"").append(data.get("m")).append("\" ")
            .append("k=\"").append(type).append("\"").append(" r=\"0\"");
        
        // Same picture rewrite as in the listing card: a non-empty u becomes a tiny-size path
        // under the fixed host, otherwise u is written empty.
        if (!StringUtils.isNullOrEmpty(data.get("u"))) {
            String picURL = data.get("u").replaceAll("/big/", "/tiny/").replaceAll("/small/", "/tiny/");// 替换掉尺寸,否则可能会很大
            picURL = "http://upload.cdn.example" + picURL;
            tempMessage.append(" u=\"").append(picURL).append("\"");
        } else {
            tempMessage.append(" u=\"\"");
        }

        tempMessage.append("/>");
        tempMessage.append("</bell>");
        tempMessage.append("</msg>");
        
        return tempMessage.toString();
    }
    
    /**
     * Card for any other post kind, carrying only id, c, l, m, k, r and the optional picture.
     */
    public static String createOtherPostMessage(String name, Map<String, String> data, String type) {
        StringBuilder tempMessage = new StringBuilder();

        tempMessage.append("<msg n=\"").append(name).append("\">");
        tempMessage.append("<font n=\"宋体\" s=\"12\" b=\"0\" i=\"0\" ul=\"0\" c=\"#000000\"/>");
        tempMessage.append("<text c=\"").append(data.get("c")).append("\"/>");
        tempMessage.append("<bell type=\"").append(data.get("type")).append("\">");
        tempMessage.append("<content id=\"").append(data.get("id")).append("\" c=\"").append(data.get("c")).append("\" l=\"")
            .append(data.get("l")).append("\"").append(" m=\"").append(data.get("m")).append("\" ")
            .append("k=\"").append(type).append("\"").append(" r=\"0\"");
        
        if (!StringUtils.isNullOrEmpty(data.get("u"))) {
            String picURL = data.get("u").replaceAll("/big/", "/tiny/").replaceAll("/small/", "/tiny/");// 替换掉尺寸,否则可能会很大
            picURL = "http://upload.cdn.example" + picURL;
            tempMessage.append(" u=\"").append(picURL).append("\"");
        } else {
            tempMessage.append(" u=\"\"");
        }
        
        tempMessage.append("/>");
        tempMessage.append("</bell>");
        tempMessage.append("</msg>");
        
        return tempMessage.toString();  
    }

}
