/*
 * Extends RectangleGridLayout with an OnViewChangedNotifier: each constructor runs init, and the
 * first onFinishInflate notifies registered listeners, handing them a HasViews that looks up ids
 * inside this layout. The build factories construct an instance and call onFinishInflate
 * themselves, so a grid created in code gets the same one-time notification as one inflated from
 * XML.
 */
package com.sellero.shop.view;

import android.content.Context;
import android.util.AttributeSet;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RectangleGridLayout_<T>
        extends RectangleGridLayout<T>
        {
    /**
     * Set on the first onFinishInflate so a later call does not notify again.
     */
    private boolean alreadyInflated = false;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public RectangleGridLayout_(Context paramContext)
    {
        super(paramContext);
        init();
    }

    public RectangleGridLayout_(Context paramContext, AttributeSet paramAttributeSet)
    {
        super(paramContext, paramAttributeSet);
        init();
    }

    public static <T> RectangleGridLayout<T> build(Context paramContext, AttributeSet paramAttributeSet)
    {
        RectangleGridLayout_<T> localRectangleGridLayout_ = new RectangleGridLayout_<T>(paramContext, paramAttributeSet);
        localRectangleGridLayout_.onFinishInflate();
        return localRectangleGridLayout_;
    }

    public static <T> RectangleGridLayout<T> build(Context paramContext)
    {
        RectangleGridLayout_<T> localRectangleGridLayout_ = new RectangleGridLayout_<T>(paramContext);
        localRectangleGridLayout_.onFinishInflate();
        return localRectangleGridLayout_;
    }

    @Override
    public void onFinishInflate()
    {
        if (!this.alreadyInflated)
        {
            this.alreadyInflated = true;
            this.viewChangedNotifier.notifyViewChanged(new HasViews() { public View findViewById(int id) { return RectangleGridLayout_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void init()
    {
        // Makes this view's notifier the current one, then restores whichever notifier was current
        // before, leaving the shared state as it was found.
        OnViewChangedNotifier localViewNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier);
        OnViewChangedNotifier.replaceNotifier(localViewNotifier);
    }

}
