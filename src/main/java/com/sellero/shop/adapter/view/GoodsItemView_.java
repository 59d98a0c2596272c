/*
 * Inflates the vertical goods card layout into this view and fills the parent's view fields from
 * it. The constructor registers this object with a private notifier. The first onFinishInflate,
 * from create or the framework, inflates the layout and has the notifier call onViewChanged, which
 * assigns each field. bind on the parent relies on that having run.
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

public final class GoodsItemView_
        extends GoodsItemView
        implements OnViewChangedListener {

    /**
     * Limits inflation and lookup to the first onFinishInflate; later calls only reach the parent.
     */
    private boolean initialized = false;
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    public GoodsItemView_(Context context) {
        super(context);
        init_();
    }

    public static GoodsItemView create(Context context) {
        GoodsItemView_ instance = new GoodsItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!initialized) {
            initialized = true;
            inflate(getContext(), R.layout.view_item_goods_show_vertical_layout, this);
            annotationHelper.notifyViewChanged(new HasViews() { public View findViewById(int id) { return GoodsItemView_.this.findViewById(id); } });

        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes annotationHelper current while registering, then restores the previous notifier,
        // so this object listens only on its own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Several ids differ from the field names: watermarkImage comes from imgConter, scoreText
        // from iconRightTop and nameText from title. Renaming a layout id means changing this
        // mapping.
        icon = (ImageView) hasViews.findViewById(R.id.icon);
        iconTips = (ImageView) hasViews.findViewById(R.id.iconTips);
        watermarkImage = (ImageView) hasViews.findViewById(R.id.imgConter);
        plusImage = (ImageView) hasViews.findViewById(R.id.imgPlus);
        nameText = (TextView) hasViews.findViewById(R.id.title);
        descText = (TextView) hasViews.findViewById(R.id.desc);
        scoreText = (TextView) hasViews.findViewById(R.id.iconRightTop);
        priceText = (TextView) hasViews.findViewById(R.id.money_shop);
        scPriceText = (TextView) hasViews.findViewById(R.id.money_old);
        oldPriceText = (TextView) hasViews.findViewById(R.id.money_old_tip);
        jdsNameText = (TextView) hasViews.findViewById(R.id.tvJDSName);
        // Kept as a plain View, so no cast is needed.
        jdsLayout=hasViews.findViewById(R.id.aflJDS);
    }
}
