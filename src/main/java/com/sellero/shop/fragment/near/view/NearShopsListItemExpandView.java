/*
 * Shows a collapsible list of same-city products for a shop item. onData stores the list and
 * labels the toggle with the list size. On the first time the panel opens, the expansion listener
 * fills the container with one row view per product. On every open or close it then swaps the
 * toggle label and selected state. onData must run before the first expansion event, because the
 * listener reads items.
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

@EViewGroup(R.layout.view_item_near_shops_list_content_expand_layout)
public class NearShopsListItemExpandView extends AutoLinearLayout implements DataCallback<List<SameCityProductsItem>>{

    @ViewById TextView expandButton;
    @ViewById ViewGroup preferentialContainer;
    @ViewById ExpansionLayout expansionLayout;
    List<SameCityProductsItem> items;
    /**
     * Stays true once set, so the rows built on the first expansion are kept and shown again on
     * later opens.
     */
    boolean expanded = false;

    public NearShopsListItemExpandView(Context context) {
        super(context);
    }

    @AfterViews
    void setupExpansion() {
        expansionLayout.addListener(new ExpansionLayout.Listener() {
            @Override
            public void onExpansionChanged(ExpansionLayout expansionLayout, boolean expand) {
                // Item views are built only once, on the first expansion
                if (expand && !expanded) {
                    expanded = true;
                    // Clears any children the layout already holds before adding rows, so the
                    // container ends up with exactly one row per item.
                    preferentialContainer.removeAllViews();
                    for (SameCityProductsItem item : items) {
                        NearShopsListItemPreferentialItemView itemView = NearShopsListItemPreferentialItemView_.create(getContext());
                        itemView.onData(item);
                        preferentialContainer.addView(itemView);
                    }
                }
                if (expand) {
                    expandButton.setText("收起");
                    expandButton.setSelected(true);
                } else {
                    expandButton.setText("查看其它"+items.size()+"个团购");
                    expandButton.setSelected(false);
                }
            }
        });
    }

    @Override
    public void onData(List<SameCityProductsItem> items) {
        this.items = items;
        expandButton.setText("查看其它"+items.size()+"个团购");
    }
}
