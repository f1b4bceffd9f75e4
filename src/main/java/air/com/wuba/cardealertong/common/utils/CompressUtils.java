package air.com.wuba.cardealertong.common.utils;

/**
 * The app's name for the picture compressor: the same calls as car.wuba.saas.tools.CompressUtils,
 * whose members (and ICompressImageCompleteResult) it takes over.
 */
public class CompressUtils extends car.wuba.saas.tools.CompressUtils {
}
