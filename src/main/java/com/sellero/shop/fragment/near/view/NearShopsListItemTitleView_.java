/*
 * Produces NearShopsListItemTitleView instances with the title layout inflated and fields bound.
 * init registers the instance on its own notifier. create calls onFinishInflate, which inflates
 * once and triggers onViewChanged to look up the image, score, title and more views before wiring
 * the click handler.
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

public final class NearShopsListItemTitleView_
        extends NearShopsListItemTitleView
        implements OnViewChangedListener {

    /**
     * Keeps inflation and the click wiring to a single run even if onFinishInflate is called
     * again.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public NearShopsListItemTitleView_(Context context) {
        super(context);
        init();
    }

    public static NearShopsListItemTitleView create(Context context) {
        NearShopsListItemTitleView_ instance = new NearShopsListItemTitleView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.view_item_near_shops_list_title_layout, this);
            injector.notifyViewChanged(new HasViews() { public View findViewById(int id) { return NearShopsListItemTitleView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void init() {
        OnViewChangedNotifier viewNotifier = OnViewChangedNotifier.replaceNotifier(injector);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(viewNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        shopImage = (ImageView) hasViews.findViewById(R.id.imgIcon);
        // The score field is declared as an ImageView, so the view under R.id.tvScore in the title
        // layout must be an ImageView or this cast throws.
        scoreImage = (ImageView) hasViews.findViewById(R.id.tvScore);
        titleText = (TextView) hasViews.findViewById(R.id.tvTitle);
        moreButton = (TextView) hasViews.findViewById(R.id.tvMore);
        setupMoreClick();
    }
}
