/*
 * Renders one nearby shop card from a NearShopsListCatsShopEntity. onData sets the image, name,
 * star score, average cost, description and distance. It shows up to two deals in fixed rows and
 * hands any deals after the second to an expandable list. preferentialAdapter fills that list only
 * when the ExpansionLayout first expands after each onData; products and loaded are shared between
 * onData and the expansion listener. Tapping a coupon or package deal opens its detail page
 * through HybridJumper, with the path from AppPrefs_ and the position from AppGlobals.localCity.
 * NearDeliciousShopsListItemContentView_ sets up the views and the listener before onData uses
 * them.
 */
package com.sellero.shop.fragment.near.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.adapter.NearPreferentialAdapter;
import com.sellero.shop.callback.DataCallback;
import com.sellero.shop.image.transform.RoundedCornersTransform;
import com.sellero.shop.fragment.hybrid.model.OpenUrlModel;
import com.sellero.shop.prefs.AppPrefs_;
import com.sellero.shop.rpc.bean.item.NearShopsListCatsShopEntity;
import com.sellero.shop.rpc.bean.item.entity.SameCityProductsItem;
import com.sellero.shop.util2.HybridJumper;
import com.sellero.shop.view.StarBarView;
import com.sellero.shop.view.expansionpanel.ExpansionLayout;
import com.commit451.adapterlayout.AdapterLinearLayout;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EViewGroup(R.layout.view_item_near_delicious_shops_list_content_layout)
public class NearDeliciousShopsListItemContentView extends AutoRelativeLayout implements DataCallback<NearShopsListCatsShopEntity> {

    @ViewById
    ImageView titleImage, typeImage, typeTwoImage;
    @ViewById
    TextView titleText;
    @ViewById
    TextView descText;
    @ViewById
    TextView distanceText;
    @ViewById
    TextView priceText;
    @ViewById
    TextView productText;
    @ViewById
    TextView productTwoText;
    @ViewById
    StarBarView starBar;
    @ViewById
    View divider;
    @ViewById
    View thirdArea;
    @ViewById
    AutoLinearLayout firstArea, secondArea;
    @ViewById
    TextView preferentialText;
    @ViewById
    AdapterLinearLayout preferentialList;
    @ViewById
    ExpansionLayout expansion;

    @Bean
    NearPreferentialAdapter preferentialAdapter;

    @Pref
    AppPrefs_ urlConfig;

    /**
     * Holds the deals after the second from the last entity passed to onData. It is set only when
     * that entity has three or more deals, and the expansion listener reads it for the adapter
     * data and the label count.
     */
    List<SameCityProductsItem> products;
    /**
     * True once the current products have gone to the adapter. onData resets it, so a new deal
     * list is loaded on the next expansion.
     */
    boolean loaded = false;

    public NearDeliciousShopsListItemContentView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
    }

    @AfterViews
    void setupExpansion() {
        // The listener fills the adapter lazily and keeps the toggle label in step with the panel;
        // the label is selected only while expanded.
        expansion.addListener(new ExpansionLayout.Listener() {
            @Override
            public void onExpansionChanged(ExpansionLayout el, boolean expand) {
                if (expand && !loaded) {
                    loaded = true;
                    preferentialAdapter.setData(products);
                }
                if (expand) {
                    preferentialText.setText("收起");
                    preferentialText.setSelected(true);
                } else {

                    // The collapsed label counts the hidden deals: a shop with five deals has
                    // three in products and reads 查看其它3个团购.
                    preferentialText.setText("查看其它" + products.size() + "个团购");
                    preferentialText.setSelected(false);
                }
            }
        });
        // The adapter is attached once here; later data reaches the list only through
        // preferentialAdapter.setData.
        preferentialList.setAdapter(preferentialAdapter);
    }


    @Override
    public void onData(final NearShopsListCatsShopEntity item) {
        String shop_image = item.getShop_image();
        if (TextUtils.isEmpty(shop_image)) {
            // Both branches crop with RoundedCornersTransform(10) and fit() the image to
            // titleImage's size. The placeholder covers the wait for the remote image.
            Picasso.with(getContext()).load(R.mipmap.bg_img_default).transform(new RoundedCornersTransform(10)).fit().into(titleImage);
        } else {
            Picasso.with(getContext()).load("http://lifeapi.shopapp.example/v1/images/" + shop_image).transform(new RoundedCornersTransform(10)).placeholder(R.mipmap.bg_img_default).fit().into(titleImage);
        }
        titleText.setText(item.getShop_name());
        starBar.setStarMark(item.getScore());
        // An average cost of "0" hides the price; any other value, e.g. "35", shows ¥35/人.
        if (TextUtils.equals("0", item.getAverage_cost())) {
            priceText.setVisibility(GONE);
        } else {
            priceText.setVisibility(VISIBLE);
            priceText.setText("¥" + item.getAverage_cost() + "/人");
        }
        descText.setText(item.getShop_desc());
        distanceText.setText(item.getDistance());
        final List<SameCityProductsItem> products = item.getProducts();//团购列表
        // All three deal areas are hidden first, so areas from an earlier call do not stay visible
        // when this entity has fewer deals. The size checks below show each one again.
        firstArea.setVisibility(GONE);
        secondArea.setVisibility(GONE);
        thirdArea.setVisibility(GONE);
        // With no deals the divider is hidden too, leaving only the shop details.
        if (products == null || products.isEmpty()) {
            divider.setVisibility(GONE);
        } else {
            divider.setVisibility(VISIBLE);
            final int size = products.size();
            if (size >= 1) {
                firstArea.setVisibility(VISIBLE);
                final SameCityProductsItem first = products.get(0);
                // A type other than these three clears the icon, so typeImage does not keep the one
                // from an earlier call.
                if (TextUtils.equals(first.getType(), "coupon")) {//代金券
                    Picasso.with(getContext()).load(R.mipmap.quan).into(typeImage);
                } else if (TextUtils.equals(first.getType(), "package")) {//团购套餐
                    Picasso.with(getContext()).load(R.mipmap.tuan).into(typeImage);
                } else if (TextUtils.equals(first.getType(), "check")) {//消费返现
                    Picasso.with(getContext()).load(R.mipmap.qian).into(typeImage);
                } else {
                    Picasso.with(getContext()).cancelRequest(typeImage);
                    typeImage.setImageDrawable(null);
                }
                productText.setText(first.getTitle());
                // This listener replaces any from an earlier call and captures first, so it opens
                // the deal bound now. Coupon deals use the coupon detail path from urlConfig and
                // package deals use the product detail path; both add goods_id, lng and lat as
                // query parameters. A tap on a check deal or any other type does nothing.
                firstArea.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.equals(first.getType(), "coupon")) {//代金券
                            OpenUrlModel item = new OpenUrlModel(first.getTitle(), "http://life.shopapp.example/" + urlConfig.couponDetailUrl().get() + "?goods_id=" + first.getId() +
                                    "&lng=" + AppGlobals.localCity.getLng() + "&lat=" + AppGlobals.localCity.getLat(), "hybrid_type_none");
                            HybridJumper.openUrl(getContext(), item);
                        } else if (TextUtils.equals(first.getType(), "package")) {//团购套餐
                            OpenUrlModel item = new OpenUrlModel(first.getTitle(), "http://life.shopapp.example/" + urlConfig.productDetailUrl().get() + "?goods_id=" + first.getId() +
                                    "&lng=" + AppGlobals.localCity.getLng() + "&lat=" + AppGlobals.localCity.getLat(), "hybrid_type_none");
                            HybridJumper.openUrl(getContext(), item);
                        }
                    }
                });
                if (size >= 2) {
                    secondArea.setVisibility(VISIBLE);
                    final SameCityProductsItem second = products.get(1);
                    if (TextUtils.equals(second.getType(), "coupon")) {//代金券
                        Picasso.with(getContext()).load(R.mipmap.quan).into(typeTwoImage);
                    } else if (TextUtils.equals(second.getType(), "package")) {//团购套餐
                        Picasso.with(getContext()).load(R.mipmap.tuan).into(typeTwoImage);
                    } else if (TextUtils.equals(second.getType(), "check")) {//消费返现
                        Picasso.with(getContext()).load(R.mipmap.qian).into(typeTwoImage);
                    } else {
                        Picasso.with(getContext()).cancelRequest(typeTwoImage);
                        typeTwoImage.setImageDrawable(null);
                    }
                    productTwoText.setText(second.getTitle());
                    // Same click rules as the first row, for the deal at index 1.
                    secondArea.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (TextUtils.equals(second.getType(), "coupon")) {//代金券
                                OpenUrlModel item = new OpenUrlModel(second.getTitle(), "http://life.shopapp.example/" + urlConfig.couponDetailUrl().get() + "?goods_id=" + second.getId() +
                                        "&lng=" + AppGlobals.localCity.getLng() + "&lat=" + AppGlobals.localCity.getLat(), "hybrid_type_none");
                                HybridJumper.openUrl(getContext(), item);
                            } else if (TextUtils.equals(second.getType(), "package")) {//团购套餐
                                OpenUrlModel item = new OpenUrlModel(second.getTitle(), "http://life.shopapp.example/" + urlConfig.productDetailUrl().get() + "?goods_id=" + second.getId() +
                                        "&lng=" + AppGlobals.localCity.getLng() + "&lat=" + AppGlobals.localCity.getLat(), "hybrid_type_none");
                                HybridJumper.openUrl(getContext(), item);
                            }
                        }
                    });
                    // With three or more deals the third area shows and the rest go to the
                    // expandable list. With five deals, subList(2, 5) holds indexes 2 to 4, as a
                    // view backed by the entity's own list.
                    if (size >= 3) {
                        thirdArea.setVisibility(VISIBLE);
                        this.products = products.subList(2, size);
                        // Clearing loaded means the next expansion puts the new sublist into the
                        // adapter instead of keeping the previous deals.
                        loaded = false;
                        // When expansion.isExpanded(), expansion.collapse(true) is called with loaded
                        // already false. If the listener then runs with expand true, it loads the
                        // new sublist. Otherwise only the collapsed label changes.
                        if (expansion.isExpanded()) {
                            expansion.collapse(true);
                        } else {
                            // On a collapsed panel nothing calls the listener here, so the label
                            // count is set directly.
                            preferentialText.setText("查看其它" + this.products.size() + "个团购");
                        }
                    }
                }
            }
        }
    }
}
