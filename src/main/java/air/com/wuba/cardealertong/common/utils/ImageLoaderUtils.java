/*
 * An empty class with no members or behavior.
 */
package air.com.wuba.cardealertong.common.utils;

public class ImageLoaderUtils {
}
