/*
 * Stand-in for TransparentToolBar (zhan.transparent): told how far the page has scrolled, as a
 * fraction of the toolbar's maximum offset (0 = top, 1 = fully opaque).
 */
package zhan.transparent;

public interface OnScrollStateListener {

    /**
     * The page is back at the top (fraction 0).
     */
    void onScrollToTop(float fraction);

    /**
     * The page has scrolled past the maximum offset (fraction 1).
     */
    void onScrollToBottom(float fraction);

    /**
     * Any change of the fraction.
     */
    void onScrolling(float fraction);
}
