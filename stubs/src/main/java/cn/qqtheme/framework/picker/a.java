package cn.qqtheme.framework.picker;

import android.app.Activity;

import java.util.ArrayList;

import cn.qqtheme.framework.entity.Province;

/**
 * Stand-in for AndroidPicker's address picker (cn.qqtheme, not served by any registry; the obfuscated
 * names its callers use are kept: {@code a(b)} sets the listener, {@code ah(boolean)} the flag its
 * caller sets after styling). The stand-in lists the provinces alone, one column; the submitted one
 * goes to the listener. The flag changes nothing here: the stand-in has no further columns.
 */
public class a extends j {
    private final ArrayList<Province> provinces;
    private b listener;

    public a(Activity activity, ArrayList<Province> provinces) {
        super(activity);
        this.provinces = provinces;
    }

    public void a(b listener) {
        this.listener = listener;
    }

    public void ah(boolean flag) {
    }

    @Override
    protected String[] rowTexts() {
        String[] texts = new String[provinces.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = String.valueOf(provinces.get(i));
        }
        return texts;
    }

    @Override
    protected void onSubmit(int index) {
        if (listener != null && index >= 0 && index < provinces.size()) {
            listener.a(provinces.get(index));
        }
    }

    /**
     * Told the province submitted.
     */
    public interface b {
        void a(Province province);
    }
}
