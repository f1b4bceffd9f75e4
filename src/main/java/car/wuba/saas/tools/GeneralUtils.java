package car.wuba.saas.tools;

import android.content.Context;
import android.graphics.PorterDuff;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Small helpers the modules share: dp to px, text files from the assets, web addresses, tinting.
 */
public final class GeneralUtils {

    private GeneralUtils() {
    }

    public static int dip2px(Context context, float dpValue) {
        return DensityUtil.dip2px(context, dpValue);
    }

    /**
     * The asset's text (UTF-8), or null when it can't be read.
     */
    public static String getFromAssets(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Whether the address is a web one (http or https) rather than a local path.
     */
    public static boolean isNetUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    public static void setImageViewColor(ImageView imageView, int colorRes) {
        imageView.setColorFilter(ContextCompat.getColor(imageView.getContext(), colorRes), PorterDuff.Mode.SRC_IN);
    }

    /** Whether the whole of text matches the regular expression; null text never matches. */
    public static boolean isFormatter(String regex, String text) {
        return text != null && text.matches(regex);
    }
}
