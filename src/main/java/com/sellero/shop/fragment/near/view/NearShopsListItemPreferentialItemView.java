/*
 * Renders one same-city product row and opens its detail page on tap. onData fills the price,
 * title, market price and sales text from the item and installs a click listener. The listener
 * picks a detail path from preferences by item type and appends the product id and the current
 * city's longitude and latitude as query parameters. It then hands the result to HybridJumper.
 * Views and preferences must be bound before onData is called.
 */
package com.sellero.shop.fragment.near.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.callback.DataCallback;
import com.sellero.shop.fragment.hybrid.model.OpenUrlModel;
import com.sellero.shop.prefs.AppPrefs_;
import com.sellero.shop.rpc.bean.item.entity.SameCityProductsItem;
import com.sellero.shop.util2.HybridJumper;
import com.zhy.autolayout.AutoRelativeLayout;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EViewGroup(R.layout.view_item_near_shops_list_content_preferential_item_layout)
public class NearShopsListItemPreferentialItemView extends AutoRelativeLayout implements DataCallback<SameCityProductsItem> {

    @Pref AppPrefs_ urlProvider;
    @ViewById TextView priceText;
    @ViewById TextView titleText;
    @ViewById TextView marketPriceText;
    @ViewById TextView salesText;

    public NearShopsListItemPreferentialItemView(Context context) {
        super(context);
        // Full width and content height, so rows stack in a vertical container without extra
        // sizing by the caller.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onData(final SameCityProductsItem item) {
        // Values are joined by plain string concatenation with no formatting, so each number shows
        // exactly as the item returns it.
        priceText.setText("¥" + item.getPrice());
        titleText.setText(item.getTitle());
        marketPriceText.setText("门市价¥" + item.getMarket_price());
        salesText.setText("已售" + item.getSales());

        // Each onData call replaces the listener, so a reused row always opens the item it last
        // displayed.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Types other than coupon and package fall through with no action, so the tap is
                // ignored.
                if (TextUtils.equals(item.getType(), "coupon")) {
                    OpenUrlModel model = new OpenUrlModel(item.getTitle(),
                            "http://life.shop.example/"
                                    +urlProvider.couponDetailUrl().get()
                                    +"?goods_id="+item.getId()
                                    +"&lng="+ AppGlobals.localCity.getLng()
                                    +"&lat="+AppGlobals.localCity.getLat(),
                            "hybrid_type_none");
                    HybridJumper.openUrl(getContext(), model);
                } else if (TextUtils.equals(item.getType(), "package")) {
                    OpenUrlModel model = new OpenUrlModel(item.getTitle(),
                            "http://life.shop.example/"
                                    +urlProvider.productDetailUrl().get()
                                    +"?goods_id="+item.getId()
                                    +"&lng="+AppGlobals.localCity.getLng()
                                    +"&lat="+AppGlobals.localCity.getLat(),
                            "hybrid_type_none");
                    HybridJumper.openUrl(getContext(), model);
                }
            }
        });
    }
}
