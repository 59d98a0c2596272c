/*
 * Inflates view_item_goods_show_vertical_layout into a GoodsBoutiqueItemView and fills the twelve
 * view fields it inherits from GoodsItemView. The constructor registers this view with its own
 * notifier, and onFinishInflate inflates once and then notifies. The inherited bind therefore
 * finds every field set. build creates an instance and inflates it at once for code that builds
 * cards directly.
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

public final class GoodsBoutiqueItemView_
    extends GoodsBoutiqueItemView
    implements OnViewChangedListener
{

    /**
     * Set on the first pass so that a repeated onFinishInflate does not inflate the layout twice.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public GoodsBoutiqueItemView_(Context context) {
        super(context);
        init_();
    }

    public static GoodsBoutiqueItemView build(Context context) {
        GoodsBoutiqueItemView_ instance = new GoodsBoutiqueItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_item_goods_show_vertical_layout, this);
            // Notifying only after inflate lets the twelve look-ups find their children. Before
            // it, they would all be null.
            onViewChangedNotifier_.notifyViewChanged(new HasViews() { public android.view.View findViewById(int id) { return GoodsBoutiqueItemView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registering while this view's notifier is current ties the listener to it. The earlier
        // notifier is put back straight after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews bus) {
        // These fields are declared in GoodsItemView. If an id is missing from this layout, its
        // field stays null when the inherited bind uses it.
        icon = (ImageView) bus.findViewById(R.id.icon);
        iconTips = (ImageView) bus.findViewById(R.id.iconTips);
        watermarkImage = (ImageView) bus.findViewById(R.id.imgConter);
        plusImage = (ImageView) bus.findViewById(R.id.imgPlus);
        nameText = (TextView) bus.findViewById(R.id.title);
        descText = (TextView) bus.findViewById(R.id.desc);
        scoreText = (TextView) bus.findViewById(R.id.iconRightTop);
        priceText = (TextView) bus.findViewById(R.id.money_shop);
        scPriceText = (TextView) bus.findViewById(R.id.money_old);
        oldPriceText = (TextView) bus.findViewById(R.id.money_old_tip);
        jdsNameText = (TextView) bus.findViewById(R.id.tvJDSName);
        // The only entry not cast, since the field is a plain View.
        jdsLayout = bus.findViewById(R.id.aflJDS);
    }

}
