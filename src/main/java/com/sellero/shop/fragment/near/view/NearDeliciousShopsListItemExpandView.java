/*
 * Expandable list of extra deals. onData stores the list and resets the collapsed label. On the
 * first expansion after each onData, the ExpansionLayout listener builds one
 * NearDeliciousShopsListItemPreferentialItemView row per deal, and on each change it updates the
 * label text and selection. products and loaded are shared between onData and that listener, so
 * onData must run before the panel can expand.
 */
package com.sellero.shop.fragment.near.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.callback.DataCallback;
import com.sellero.shop.rpc.bean.item.entity.SameCityProductsItem;
import com.sellero.shop.view.expansionpanel.ExpansionLayout;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_item_near_delicious_shops_list_content_expand_layout)
public class NearDeliciousShopsListItemExpandView extends AutoLinearLayout implements DataCallback<List<SameCityProductsItem>> {

    @ViewById
    TextView toggleText;
    @ViewById
    ViewGroup itemContainer;
    @ViewById
    ExpansionLayout expansion;

    List<SameCityProductsItem> products;
    /**
     * Reset by onData, so a new list is rebuilt on the next expansion instead of showing the old
     * rows.
     */
    boolean loaded = false;

    public NearDeliciousShopsListItemExpandView(Context context) {
        super(context);
    }

    @AfterViews
    void setupExpansion() {
        expansion.addListener(new ExpansionLayout.Listener() {
            @Override
            public void onExpansionChanged(ExpansionLayout el, boolean expand) {
                // Rows are built once per onData, on the first expansion. removeAllViews clears the
                // container, then one row is added per deal.
                if (expand && !loaded) {
                    loaded = true;
                    itemContainer.removeAllViews();
                    for (SameCityProductsItem tgEntity : products) {
                        NearDeliciousShopsListItemPreferentialItemView preferentialItemView = NearDeliciousShopsListItemPreferentialItemView_.create(getContext());
                        preferentialItemView.onData(tgEntity);
                        itemContainer.addView(preferentialItemView);
                    }
                }
                if (expand) {
                    toggleText.setText("收起");
                    toggleText.setSelected(true);
                } else {

                    // The label counts all stored deals: four deals read 查看其它4个团购.
                    toggleText.setText("查看其它" + products.size() + "个团购");
                    toggleText.setSelected(false);
                }
            }
        });
    }

    @Override
    public void onData(List<SameCityProductsItem> product) {
        this.products = product;
        loaded = false;
        // Old rows are removed at once, so a collapsed panel holds no rows from the previous list
        // until it expands again.
        itemContainer.removeAllViews();
        toggleText.setText("查看其它" + product.size() + "个团购");
    }
}
