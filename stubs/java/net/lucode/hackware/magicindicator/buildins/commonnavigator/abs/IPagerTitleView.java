/*
 * Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): a tab title.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * A title view told when its tab becomes selected or stops being selected.
 */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
