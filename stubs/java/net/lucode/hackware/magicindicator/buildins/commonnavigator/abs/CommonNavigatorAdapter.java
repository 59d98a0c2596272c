/*
 * Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): supplies a CommonNavigator's
 * tabs and indicator.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/**
 * The tabs of a CommonNavigator: their count, a title view per tab and the indicator.
 */
public abstract class CommonNavigatorAdapter {
    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    /**
     * The indicator drawn behind the titles, or null for none.
     */
    public abstract IPagerIndicator getIndicator(Context context);
}
