/*
 * Inflates view_header_goods_linear_show_brand_item_layout into a BrandListItemView and fills its
 * image and title fields from that layout. The constructor registers this object as the listener
 * of its own notifier. onFinishInflate inflates once and then notifies it. build creates an
 * instance and inflates it at once, so bindData can be called right after.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.shop.R;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BrandListItemView_
    extends BrandListItemView
    implements OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate so that a later call neither inflates again nor looks up
     * the children twice.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public BrandListItemView_(Context context) {
        super(context);
        init_();
    }

    public static BrandListItemView build(Context context) {
        BrandListItemView_ instance = new BrandListItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_header_goods_linear_show_brand_item_layout, this);
            // Must run after inflate: the look-ups in onViewChanged search the children that
            // inflate just added.
            onViewChangedNotifier_.notifyViewChanged(new HasViews() { public android.view.View findViewById(int id) { return BrandListItemView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registering while this view's notifier is current ties the listener to it alone; the
        // earlier notifier is restored right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews bus) {
        // If either id is absent from the layout, the field stays null and bindData fails on it.
        image = (ImageView) bus.findViewById(R.id.brand_img);
        title = (TextView) bus.findViewById(R.id.brand_title);
    }

}
