package car.wuba.saas.hybrid.utils;

import java.util.Locale;

/**
 * 按资源路径的后缀判断 MIME 类型
 */
public class UrlUtil {

    public static String getMime(String path) {
        String suffix = suffix(path);
        switch (suffix) {
            case "png":
                return "image/png";
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "gif":
                return "image/gif";
            case "webp":
                return "image/webp";
            case "css":
                return "text/css";
            case "js":
                return "text/javascript";
            case "json":
                return "application/json";
            default:
                return "text/html";
        }
    }

    public static boolean isImageUrl(String path) {
        return isImageMimeType(getMime(path));
    }

    public static boolean isImageMimeType(String mime) {
        return mime != null && mime.startsWith("image/");
    }

    private static String suffix(String path) {
        if (path == null) {
            return "";
        }
        int index = path.lastIndexOf('.');
        return index == -1 || path.lastIndexOf('/') > index ? "" : path.substring(index + 1).toLowerCase(Locale.ROOT);
    }
}
