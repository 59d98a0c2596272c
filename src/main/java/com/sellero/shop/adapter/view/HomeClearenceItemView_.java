/*
 * Subclass that inflates view_item_home_clearence_layout into itself and assigns the parent's view
 * fields by id; build is the way to get a usable instance. The inflated flag makes inflation
 * happen only once, even though build calls onFinishInflate directly and the framework may call it
 * again.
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

public final class HomeClearenceItemView_
    extends HomeClearenceItemView
    implements OnViewChangedListener
{

    private boolean inflated = false;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public HomeClearenceItemView_(Context context) {
        super(context);
        init();
    }

    public static HomeClearenceItemView build(Context context) {
        HomeClearenceItemView_ instance = new HomeClearenceItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.view_item_home_clearence_layout, this);
            notifier.notifyViewChanged(new HasViews() { public View findViewById(int id) { return HomeClearenceItemView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void init() {
        // Making this instance's notifier current for a moment means registerOnViewChangedListener
        // attaches this view to its own notifier. Restoring the previous one afterwards leaves any
        // enclosing notifier untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // goodsImage is bound from R.id.imgTitle; an id missing from the layout leaves its field
        // null, and bindItem would then throw on it.
        goodsImage = ((ImageView) hasViews.findViewById(R.id.imgTitle));
        tipsIcon = ((ImageView) hasViews.findViewById(R.id.iconTips));
        titleText = ((TextView) hasViews.findViewById(R.id.tvTitle));
        priceText = ((TextView) hasViews.findViewById(R.id.tvPrice));
        buyButton = ((TextView) hasViews.findViewById(R.id.btnBuy));
    }

}
