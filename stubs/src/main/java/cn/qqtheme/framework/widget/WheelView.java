package cn.qqtheme.framework.widget;

/**
 * Stand-in for AndroidPicker's wheel view (cn.qqtheme, not served by any registry): only its line
 * settings ({@code LineConfig}, {@code LineConfig.setColor(int)} the line colour as RGB). The stand-in
 * pickers draw the line between their rows in that colour.
 */
public class WheelView {

    /**
     * The line between the rows.
     */
    public static class LineConfig {
        private int color = 0xFFE5E5E5;

        /**
         * Sets the line colour, RGB (opaque when no alpha is given).
         */
        public void setColor(int rgb) {
            this.color = (rgb & 0xFF000000) == 0 ? (0xFF000000 | rgb) : rgb;
        }

        public int getColor() {
            return color;
        }
    }
}
