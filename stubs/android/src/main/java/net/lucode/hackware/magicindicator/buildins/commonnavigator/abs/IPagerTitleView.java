// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): a tab title. It must be a View.
// index is the title's own index, totalCount the number of titles; leavePercent/enterPercent run
// from 0 to 1 while the pager scrolls away from / towards this title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
