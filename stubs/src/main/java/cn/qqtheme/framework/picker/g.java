package cn.qqtheme.framework.picker;

import android.app.Activity;

import java.util.List;

/**
 * Stand-in for AndroidPicker's option picker (cn.qqtheme, not served by any registry; the obfuscated
 * names its callers use are kept: {@code g}, its listener {@code g.a}, told {@code s(index, text)}):
 * the single-item picker over texts.
 */
public class g extends h<String> {

    public g(Activity activity, List<String> options) {
        super(activity, options);
    }

    /**
     * Told the index and the text submitted.
     */
    public interface a extends h.a<String> {
    }
}
