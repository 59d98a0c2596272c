/*
 * Inflates the horizontal goods card layout into this view and assigns the inherited text, image
 * and button fields from it. The constructor registers this object with a private notifier. The
 * first onFinishInflate inflates the layout and has the notifier call onViewChanged to fill the
 * fields, which stay null until then.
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

public final class GoodsShowItemJpysView_
        extends GoodsShowItemJpysView
        implements OnViewChangedListener {

    /**
     * Makes only the first onFinishInflate inflate and look up views.
     */
    private boolean initialized = false;
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    public GoodsShowItemJpysView_(Context context) {
        super(context);
        init_();
    }

    public static GoodsShowItemJpysView create(Context context) {
        GoodsShowItemJpysView_ instance = new GoodsShowItemJpysView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!initialized) {
            initialized = true;
            inflate(getContext(), R.layout.view_item_goods_show_horizontal_layout, this);
            annotationHelper.notifyViewChanged(new HasViews() { public View findViewById(int id) { return GoodsShowItemJpysView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The private notifier is current only while this object registers on it; the previous
        // notifier is restored right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The field names match their ids here, so renaming an id needs a matching change in both
        // places.
        tvTitle = (TextView) hasViews.findViewById(R.id.tvTitle);
        tvDesc = (TextView) hasViews.findViewById(R.id.tvDesc);
        tvPrice = (TextView) hasViews.findViewById(R.id.tvPrice);
        tvCPrice = (TextView) hasViews.findViewById(R.id.tvCPrice);
        tvJDSName = (TextView) hasViews.findViewById(R.id.tvJDSName);
        iconRightTop = (TextView) hasViews.findViewById(R.id.iconRightTop);
        tvPlusPrice = (TextView) hasViews.findViewById(R.id.tvPlusPrice);
        // aflJDS and btnBuy are plain View fields, so they are assigned without a cast.
        aflJDS=hasViews.findViewById(R.id.aflJDS);
        imgTitle = (ImageView) hasViews.findViewById(R.id.imgTitle);
        iconTips = (ImageView) hasViews.findViewById(R.id.iconTips);
        imgConter = (ImageView) hasViews.findViewById(R.id.imgConter);
        btnBuy = hasViews.findViewById(R.id.btnBuy);
    }
}
