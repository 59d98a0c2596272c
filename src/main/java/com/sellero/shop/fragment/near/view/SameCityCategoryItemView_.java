/*
 * Creates SameCityCategoryItemView instances with the category layout inflated and both child
 * views bound. The constructor registers the instance with its own notifier. create then calls
 * onFinishInflate, which inflates the layout once and runs onViewChanged to fill icon and label.
 */
package com.sellero.shop.fragment.near.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.shop.R;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SameCityCategoryItemView_
        extends SameCityCategoryItemView
        implements OnViewChangedListener {

    /**
     * Prevents a second inflation, which would add another copy of the layout's children.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();


    public SameCityCategoryItemView_(Context context) {
        super(context);
        init();
    }

    public static SameCityCategoryItemView create(Context context) {
        SameCityCategoryItemView_ instance = new SameCityCategoryItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.view_item_home_category_layout, this);
            injector.notifyViewChanged(new HasViews() { public View findViewById(int id) { return SameCityCategoryItemView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void init() {
        OnViewChangedNotifier viewNotifier = OnViewChangedNotifier.replaceNotifier(injector);
        // Registration lands on this view's notifier because it is swapped in just before and
        // restored just after.
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(viewNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        icon = (ImageView) hasViews.findViewById(R.id.icon);
        // The label field reads R.id.text, so the layout's text view must keep that id.
        label = (TextView) hasViews.findViewById(R.id.text);
    }
}
