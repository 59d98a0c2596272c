/*
 * Adds layout inflation and view lookup to the product detail toolbar. The constructor registers
 * this view on its own notifier by swapping it in as the current one and back out. build calls
 * onFinishInflate, which inflates the toolbar layout into this view once and notifies. That runs
 * onViewChanged, which finds the six views and then binds the tab click listeners.
 */
package com.sellero.shop.fragment.hybrid.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RadioButton;

import cn.bingoogolapple.badgeview.BGABadgeImageView;

import com.sellero.base.tab.AutoRadioGroup;
import com.sellero.shop.R;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HybridProductDetailToolbarView_
        extends HybridProductDetailToolbarView
        implements OnViewChangedListener
{

    /**
     * Guards against a second onFinishInflate call adding the layout's children again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public HybridProductDetailToolbarView_(Context context) {
        super(context);
        init_();
    }

    public static HybridProductDetailToolbarView build(Context context) {
        HybridProductDetailToolbarView_ instance = new HybridProductDetailToolbarView_(context);
        // Called explicitly because a view built in code is not inflated from XML, the path that
        // would otherwise call onFinishInflate.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_hybrid_product_detail_toolbar_menu_layout, this);
            // The lookup source delegates to this view's own findViewById, so the searches cover
            // the children just inflated.
            onViewChangedNotifier_.notifyViewChanged(new org.androidannotations.api.view.HasViews() { public android.view.View findViewById(int id) { return HybridProductDetailToolbarView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to whichever notifier is current, so this one is swapped in first and
        // the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        cartBadge = ((BGABadgeImageView) hasViews.findViewById(R.id.imgCart));
        shareImage = ((ImageView) hasViews.findViewById(R.id.imgShare));
        goodRadio = (RadioButton) hasViews.findViewById(R.id.rb_good);
        detailRadio = (RadioButton) hasViews.findViewById(R.id.rb_detail);
        commentRadio = (RadioButton) hasViews.findViewById(R.id.rb_comment);
        tabGroup = (AutoRadioGroup) hasViews.findViewById(R.id.arg_position);
        // Runs after every field is assigned, because it attaches listeners to the three radio
        // buttons found above.
        bindClickListeners();
    }

}
