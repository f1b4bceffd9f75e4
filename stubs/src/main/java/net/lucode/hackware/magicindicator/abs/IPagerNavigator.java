/*
 * Stand-in for the MagicIndicator library's (net.lucode.hackware.magicindicator) navigator
 * contract, which the registry does not serve: the members the app calls, written from its callers.
 */
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();
}
