/*
 * Stand-in for the MagicIndicator library's (net.lucode.hackware.magicindicator) title position,
 * handed to the indicator so it can draw under the selected title.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

public class PositionData {
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;
    public int mContentLeft;
    public int mContentTop;
    public int mContentRight;
    public int mContentBottom;

    public int width() {
        return mRight - mLeft;
    }

    public int height() {
        return mBottom - mTop;
    }

    public int horizontalCenter() {
        return mLeft + width() / 2;
    }
}
