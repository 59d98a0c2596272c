/*
 * Concrete subclass of GoodsLinearShowHeaderImageWithMRXPView that inflates its layout into itself
 * and binds titleImage from R.id.imgTitle. Construction registers this view on a private notifier.
 * onFinishInflate inflates once and fires that notifier, which runs onViewChanged. There is no
 * after-views step, so binding the image is all that happens.
 */
package com.sellero.shop.fragment.goods.view;

import android.content.Context;
import android.widget.ImageView;

import com.sellero.shop.R;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GoodsLinearShowHeaderImageWithMRXPView_ extends GoodsLinearShowHeaderImageWithMRXPView implements OnViewChangedListener {

    private boolean inflated = false;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public GoodsLinearShowHeaderImageWithMRXPView_(Context context) {
        super(context);
        registerNotifier();
    }

    public static GoodsLinearShowHeaderImageWithMRXPView create(Context context) {
        GoodsLinearShowHeaderImageWithMRXPView_ view_ = new GoodsLinearShowHeaderImageWithMRXPView_(context);
        // The view is made in code, so this call performs the inflation and binding.
        view_.onFinishInflate();
        return view_;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps the layout from being inflated twice if onFinishInflate is called more
        // than once.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.view_header_goods_linear_show_image_with_mrxp_layout, this);
            notifier.notifyViewChanged(new HasViews() { public View findViewById(int id) { return GoodsLinearShowHeaderImageWithMRXPView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void registerNotifier() {
        // Makes this view's notifier current only while registering, so the static register call
        // attaches the listener to it; the previous notifier is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleImage = (ImageView) hasViews.findViewById(R.id.imgTitle);
    }
}
