package car.wuba.saas.tools;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

/**
 * Input filters for the publish forms' text fields: special characters are dropped (with an
 * optional length limit), and number fields take a decimal with at most two places.
 */
public class EditTextInputUtil {

    private static final String SPECIAL_CHARS = "[`~!@#$%^&*()+=|{}':;,\\[\\].<>/?！￥…（）—【】‘；：”“’。，、？\\\\\"]";

    public static void doSpecialCharFilt(EditText editText) {
        editText.setFilters(new InputFilter[]{new SpecialCharFilter()});
    }

    public static void doSpecialCharFilt(EditText editText, int maxLength) {
        editText.setFilters(new InputFilter[]{new SpecialCharFilter(), new InputFilter.LengthFilter(maxLength)});
    }

    public static void doNumberDecimaltFilt(EditText editText) {
        editText.setFilters(new InputFilter[]{new DecimalFilter()});
    }

    private static class SpecialCharFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String text = source.subSequence(start, end).toString();
            String kept = text.replaceAll(SPECIAL_CHARS, "");
            return kept.equals(text) ? null : kept;
        }
    }

    /** Digits with one point and at most two decimals. */
    private static class DecimalFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                    + dest.subSequence(dend, dest.length());
            if (result.isEmpty() || result.matches("\\d*(\\.\\d{0,2})?")) {
                return null;
            }
            return "";
        }
    }
}
