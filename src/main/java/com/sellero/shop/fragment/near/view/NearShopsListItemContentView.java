/*
 * One shop row in the nearby list. onData loads the rounded shop image, name, score, description
 * and distance. It shows a badge for each of package, check and coupon found in the types text,
 * and fills up to two product rows that open a coupon or package detail page when tapped. Products
 * after the second are held in moreProducts for an expandable list. The adapter receives them only
 * on the first expansion after a bind, which the expanded field tracks. setupExpansion runs after
 * view binding, which puts the expansion listener and adapter in place before onData's products
 * are shown.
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
import com.sellero.shop.adapter.NearShopsPreferentialAdapter;
import com.sellero.shop.callback.DataCallback;
import com.sellero.shop.fragment.hybrid.model.OpenUrlModel;
import com.sellero.shop.image.transform.RoundedCornersTransform;
import com.sellero.shop.prefs.AppPrefs_;
import com.sellero.shop.rpc.bean.item.NearShopsListCatsShopEntity;
import com.sellero.shop.rpc.bean.item.entity.SameCityProductsItem;
import com.sellero.shop.util2.HybridJumper;
import com.sellero.shop.view.StarBarView;
import com.sellero.shop.view.expansionpanel.ExpansionLayout;
import com.commit451.adapterlayout.AdapterLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EViewGroup(R.layout.view_item_near_shops_list_content_layout)
public class NearShopsListItemContentView extends AutoRelativeLayout implements DataCallback<NearShopsListCatsShopEntity> {
    /**
     * Each row gets a white background at construction, before its layout is inflated.
     */
    public NearShopsListItemContentView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
    }

    @ViewById
    ImageView shopImage;

    @ViewById
    ImageView packageBadge;

    @ViewById
    ImageView couponBadge;

    @ViewById
    ImageView checkBadge;

    @ViewById
    TextView shopName;

    @ViewById
    TextView shopDesc;

    @ViewById
    TextView distance;

    @ViewById
    TextView scoreText;

    @ViewById
    StarBarView starBar;

    @ViewById
    TextView priceText;

    @ViewById
    TextView titleText;

    @ViewById
    TextView marketPriceText;

    @ViewById
    TextView salesText;

    @ViewById
    TextView price2Text;

    @ViewById
    TextView title2Text;

    @ViewById
    TextView marketPrice2Text;

    @ViewById
    TextView sales2Text;

    @ViewById
    View item1Container;

    @ViewById
    View item2Container;

    @ViewById
    View item3Container;

    @ViewById
    TextView expandText;

    @ViewById
    AdapterLinearLayout productList;

    @ViewById
    ExpansionLayout expansionLayout;

    /**
     * Backs productList; it is filled with moreProducts only when the panel first expands after a
     * bind.
     */
    @Bean
    NearShopsPreferentialAdapter productAdapter;

    /**
     * Products from index 2 onward. As a subList it is backed by the products list from the last
     * onData call that had three or more products.
     */
    List<SameCityProductsItem> moreProducts;

    /**
     * Supplies the stored coupon and product detail paths that the row click handlers append to
     * the base address.
     */
    @Pref
    AppPrefs_ hybridRouter;

    @AfterViews
    void setupExpansion() {
        expansionLayout.addListener(new ExpansionLayout.Listener() {
            @Override
            public void onExpansionChanged(ExpansionLayout expansionLayout, boolean expanded) {
                // Only the first expansion after a bind loads moreProducts into the adapter; later
                // toggles reuse the rows already loaded. For example, bind 5 products and expand:
                // the adapter gets 3. Collapse and expand again: nothing is reloaded.
                if (expanded && !NearShopsListItemContentView.this.expanded) {
                    NearShopsListItemContentView.this.expanded = true;
                    productAdapter.setData(moreProducts);
                }
                if (expanded) {
                    expandText.setText("收起");
                    expandText.setSelected(true);
                } else {
                    // The collapsed label shows how many products are hidden; for example, 5
                    // products leave 3 in moreProducts, so the label shows 3.
                    expandText.setText("查看其它" + moreProducts.size() + "个团购");
                    expandText.setSelected(false);
                }
            }
        });
        productList.setAdapter(productAdapter);
    }

    /**
     * Reset to false in onData whenever there are three or more products, so the next expansion
     * loads the new moreProducts.
     */
    boolean expanded = false;

    @Override
    public void onData(NearShopsListCatsShopEntity itemViewModel) {
        // Uses the same image rule as the other views, with corners rounded at radius 10: an empty
        // name loads the default image, otherwise the image is loaded from the base address.
        String imageName = itemViewModel.getShop_image();
        if (TextUtils.isEmpty(itemViewModel.getShop_image())) {
            com.squareup.picasso.Picasso.with(getContext()).load(R.mipmap.bg_img_default).transform(new RoundedCornersTransform(10)).fit().into(shopImage);
        } else {
            com.squareup.picasso.Picasso.with(getContext()).load("http://lifeapi.example/v1/images/" + imageName).transform(new RoundedCornersTransform(10)).placeholder(R.mipmap.bg_img_default).fit().into(shopImage);
        }

        shopName.setText(itemViewModel.getShop_name());

        // The score drives both the star bar and the score text, which adds a unit suffix.
        starBar.setStarMark(itemViewModel.getScore());
        scoreText.setText(itemViewModel.getScore() + "分");
        shopDesc.setText(itemViewModel.getShop_desc());
        distance.setText(itemViewModel.getDistance());
        List<SameCityProductsItem> items = itemViewModel.getProducts();


        // Each badge is a substring match, so a types value such as "package,coupon" shows those
        // two badges and hides the check badge.
        String types = itemViewModel.getTypes();
        if (types.contains("package")) {
            packageBadge.setVisibility(View.VISIBLE);
        } else {
            packageBadge.setVisibility(View.GONE);
        }
        if (types.contains("check")) {
            checkBadge.setVisibility(View.VISIBLE);
        } else {
            checkBadge.setVisibility(View.GONE);
        }
        if (types.contains("coupon")) {
            couponBadge.setVisibility(View.VISIBLE);
        } else {
            couponBadge.setVisibility(View.GONE);
        }
        // All three rows are hidden first so a reused view does not keep a previous shop's rows;
        // each early return below leaves the remaining rows hidden.
        item1Container.setVisibility(View.GONE);
        item2Container.setVisibility(View.GONE);
        item3Container.setVisibility(View.GONE);
        // Stops as soon as the list runs out: one product shows row 1, two products also show row
        // 2, and three or more also show the expand row.
        if (items != null && !items.isEmpty()) {
            int size = items.size();
            if (size < 1) {
                return;
            }
            item1Container.setVisibility(View.VISIBLE);
            final SameCityProductsItem firstItem = items.get(0);
            priceText.setText("¥" + firstItem.getPrice());
            titleText.setText(firstItem.getTitle());
            marketPriceText.setText("门市价¥" + firstItem.getMarket_price());
            salesText.setText("已售" + firstItem.getSales());
            item1Container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // What a tap opens depends on the product type: coupon opens the coupon detail
                    // page and package opens the product detail page. The goods id and the current
                    // city's longitude and latitude are passed as query parameters; any other type
                    // does nothing.
                    if (TextUtils.equals(firstItem.getType(), "coupon")) {
                        OpenUrlModel url = new OpenUrlModel(firstItem.getTitle(), "http://life.example/" + hybridRouter.couponDetailUrl().get() + "?goods_id=" + firstItem.getId() + "&lng=" + AppGlobals.localCity.getLng() + "&lat=" + AppGlobals.localCity.getLat(), "hybrid_type_none");
                        HybridJumper.openUrl(getContext(), url);
                    } else if (TextUtils.equals(firstItem.getType(), "package")) {
                        OpenUrlModel url = new OpenUrlModel(firstItem.getTitle(), "http://life.example/" + hybridRouter.productDetailUrl().get() + "?goods_id=" + firstItem.getId() + "&lng=" + AppGlobals.localCity.getLng() + "&lat=" + AppGlobals.localCity.getLat(), "hybrid_type_none");
                        HybridJumper.openUrl(getContext(), url);
                    }
                }
            });
            if (size < 2) {
                return;
            }
            item2Container.setVisibility(View.VISIBLE);
            // item1 is the second product (index 1); its row works the same way as the first.
            final SameCityProductsItem item1 = items.get(1);
            price2Text.setText("¥" + item1.getPrice());
            title2Text.setText(item1.getTitle());
            marketPrice2Text.setText("门市价¥" + item1.getMarket_price());
            sales2Text.setText("已售" + item1.getSales());
            item2Container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.equals(item1.getType(), "coupon")) {
                        OpenUrlModel url = new OpenUrlModel(item1.getTitle(), "http://life.example/" + hybridRouter.couponDetailUrl().get() + "?goods_id=" + item1.getId() + "&lng=" + AppGlobals.localCity.getLng() + "&lat=" + AppGlobals.localCity.getLat(), "hybrid_type_none");
                        HybridJumper.openUrl(getContext(), url);
                    } else if (TextUtils.equals(item1.getType(), "package")) {
                        OpenUrlModel url = new OpenUrlModel(item1.getTitle(), "http://life.example/" + hybridRouter.productDetailUrl().get() + "?goods_id=" + item1.getId() + "&lng=" + AppGlobals.localCity.getLng() + "&lat=" + AppGlobals.localCity.getLat(), "hybrid_type_none");
                        HybridJumper.openUrl(getContext(), url);
                    }
                }
            });
            if (size < 3) {
                return;
            }
            // Products after the second one are shown in the expandable list.
            item3Container.setVisibility(View.VISIBLE);
            // For example, 5 products give subList(2, 5), which holds three entries for the
            // expandable list.
            moreProducts = items.subList(2, size);
            // Clearing the flag makes the next expansion load this bind's moreProducts into the
            // adapter.
            expanded = false;
            // An open panel is collapsed; an already collapsed panel only gets its label updated
            // with the new count.
            if (expansionLayout.isExpanded()) {
                expansionLayout.collapse(true);
            } else {
                expandText.setText("查看其它" + moreProducts.size() + "个团购");
            }
        }
    }
}
