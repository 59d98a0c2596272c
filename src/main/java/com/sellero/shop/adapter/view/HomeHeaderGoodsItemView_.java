/*
 * Builds a HomeHeaderGoodsItemView in code. newInstance constructs it and then calls
 * onFinishInflate, which inflates the item layout into the view once and hands a finder to
 * onViewChanged, and onViewChanged assigns the five view fields by id. The constructor registers
 * this object on its own notifier, and that registration must be in place before onFinishInflate
 * runs, or the fields are never set.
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

public final class HomeHeaderGoodsItemView_ extends HomeHeaderGoodsItemView implements OnViewChangedListener {

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public HomeHeaderGoodsItemView_(Context context) {
        super(context);
        initAnnotations();
    }

    private void initAnnotations() {
        // Swapping in this instance's notifier makes the registration below land on it. Restoring
        // the previous notifier afterwards leaves it unchanged for any other view being built.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        // newInstance calls onFinishInflate directly, so this flag is what keeps the layout from
        // being inflated twice; a second call only reaches the superclass.
        if (!initialized) {
            initialized = true;
            inflate(getContext(), R.layout.view_item_home_header_goods_layout, this);
            viewNotifier.notifyViewChanged(new HasViews() { public View findViewById(int id) { return HomeHeaderGoodsItemView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    public static HomeHeaderGoodsItemView newInstance(Context context) {
        HomeHeaderGoodsItemView_ instance = new HomeHeaderGoodsItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private boolean initialized = false;

    @Override
    public void onViewChanged(HasViews finder) {
        image = ((ImageView) finder.findViewById(R.id.imgTitle));
        title = ((TextView) finder.findViewById(R.id.tvDes));
        price = ((TextView) finder.findViewById(R.id.money_shop));
        scPrice = ((TextView) finder.findViewById(R.id.money_old));
        oldPriceTip = ((TextView) finder.findViewById(R.id.money_old_tip));
    }

}
