package cn.qqtheme.framework.picker;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

/**
 * Stand-in for AndroidPicker's address picker, AddressPicker (cn.qqtheme, not served by any registry;
 * {@code setOnAddressPickListener} sets the listener, {@code setHideCounty(boolean)} the flag its
 * caller sets after styling). The stand-in lists one row per city, under its province's name (a
 * province without cities is a row of its own); the submitted row's province and city (null for a
 * province row) go to the listener, with no county: the stand-in has no county column, so the flag
 * changes nothing here.
 */
public class AddressPicker extends WheelPicker {
    private final List<Province> rowProvinces = new ArrayList<>();
    private final List<City> rowCities = new ArrayList<>();
    private OnAddressPickListener listener;

    public AddressPicker(Activity activity, ArrayList<Province> provinces) {
        super(activity);
        for (Province province : provinces) {
            if (province.getCities().isEmpty()) {
                rowProvinces.add(province);
                rowCities.add(null);
            }
            for (City city : province.getCities()) {
                rowProvinces.add(province);
                rowCities.add(city);
            }
        }
    }

    public void setOnAddressPickListener(OnAddressPickListener listener) {
        this.listener = listener;
    }

    public void setHideCounty(boolean hideCounty) {
    }

    @Override
    protected String[] rowTexts() {
        String[] texts = new String[rowProvinces.size()];
        for (int i = 0; i < texts.length; i++) {
            City city = rowCities.get(i);
            texts[i] = city == null ? String.valueOf(rowProvinces.get(i))
                    : rowProvinces.get(i) + " " + city;
        }
        return texts;
    }

    @Override
    protected void onSubmit(int index) {
        if (listener != null && index >= 0 && index < rowProvinces.size()) {
            listener.onAddressPicked(rowProvinces.get(index), rowCities.get(index), null);
        }
    }

    /**
     * Told the province and city submitted (no county: see above).
     */
    public interface OnAddressPickListener {
        void onAddressPicked(Province province, City city, County county);
    }
}
