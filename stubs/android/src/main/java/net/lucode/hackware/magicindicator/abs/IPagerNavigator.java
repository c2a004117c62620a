// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): what a MagicIndicator shows and
// forwards the pager's events to.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    /** Called once the navigator has been added to a MagicIndicator. */
    void onAttachToMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
