/*
 * Builds the goods list header: a search entry plus four sort tabs. Each tab click recolours the
 * tabs so only the tapped one uses the highlight colour, then posts "tag_sort_type" on the default
 * EventBus with a one-element array holding a sort key. The price tab also shows a checkbox whose
 * checked state picks between the "price" and "price_a" keys, and the other tabs hide that
 * checkbox again. Listeners are attached in initListeners, which needs the view fields bound
 * first, so instances come from the subclass's newInstance.
 */
package com.sellero.shop.fragment.goods.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.fragment.goods.ImageViewProvider;
import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.util2.HybridJumper;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.simple.eventbus.EventBus;

/**
 * 商品列表 headerview
 */
@EViewGroup(R.layout.view_header_goods_linear_show_search_with_sort_layout)
public class GoodsLinearShowHeaderSearchWithSortView extends AutoLinearLayout
        implements ImageViewProvider {

    public GoodsLinearShowHeaderSearchWithSortView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Color.WHITE);
    }

    /**
     * Bound by the subclass from R.id.qbLayout; each view field below is also bound there from its
     * own id, not from the field name.
     */
    @ViewById
    TextView comprehensiveTab;
    @ViewById
    TextView viewTab;
    @ViewById
    TextView saleTab;
    @ViewById
    TextView priceTab;
    @ViewById
    View priceLayout;
    @ViewById
    View searchLayout;
    @ViewById
    CheckBox priceCheckBox;

    /**
     * Runs once the view fields are bound; every listener reads these fields, so calling it
     * earlier would fail on a null view.
     */
    @AfterViews
    void initListeners() {

        comprehensiveTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Highlight colour for the tapped tab; the other three get the neutral colour
                // below, so exactly one tab stands out after each click.
                int colo = Color.parseColor("#fd3b3b");
                comprehensiveTab.setTextColor(colo);

                colo = Color.parseColor("#515151");
                viewTab.setTextColor(colo);
                saleTab.setTextColor(colo);
                priceTab.setTextColor(colo);

                // Subscribers receive the key "sort"; hiding the checkbox makes the next price
                // click take the activation branch.
                EventBus.getDefault().post("tag_sort_type", new Object[]{"sort"});
                priceCheckBox.setVisibility(GONE);
            }
        });

        viewTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                int colo = Color.parseColor("#fd3b3b");
                viewTab.setTextColor(colo);

                colo = Color.parseColor("#515151");
                comprehensiveTab.setTextColor(colo);
                saleTab.setTextColor(colo);
                priceTab.setTextColor(colo);

                // Same steps as the first tab, with the key "view".
                EventBus.getDefault().post("tag_sort_type", new Object[]{"view"});
                priceCheckBox.setVisibility(GONE);
            }
        });

        saleTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                int colo = Color.parseColor("#fd3b3b");
                saleTab.setTextColor(colo);

                colo = Color.parseColor("#515151");
                comprehensiveTab.setTextColor(colo);
                viewTab.setTextColor(colo);
                priceTab.setTextColor(colo);

                // Same steps again, with the key "sale".
                EventBus.getDefault().post("tag_sort_type", new Object[]{"sale"});
                priceCheckBox.setVisibility(GONE);
            }
        });

        priceLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // A visible checkbox means price sorting is already active, so a click only flips
                // the checked state; the flip fires the checkbox listener, which posts the event,
                // so nothing is posted here.
                if (priceCheckBox.getVisibility() == VISIBLE) {
                    priceCheckBox.setChecked(!priceCheckBox.isChecked());
                } else {
                    // Activation path: the checkbox keeps the checked state it had when it was
                    // last hidden, so this post reuses that choice, e.g. checked gives "price" and
                    // unchecked gives "price_a".
                    priceCheckBox.setVisibility(VISIBLE);
                    if (priceCheckBox.isChecked()) {
                        EventBus.getDefault().post("tag_sort_type", new Object[]{"price"});
                    } else {
                        EventBus.getDefault().post("tag_sort_type", new Object[]{"price_a"});
                    }

                    int colo = Color.parseColor("#515151");
                    comprehensiveTab.setTextColor(colo);
                    viewTab.setTextColor(colo);
                    saleTab.setTextColor(colo);

                    colo = Color.parseColor("#fd3b3b");
                    priceTab.setTextColor(colo);
                }

            }
        });

        searchLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the fixed search route to HybridJumper; the sort state and tab colours are
                // left untouched.
                OpenActivityModel openActivityModel = new OpenActivityModel("bwsc://search?type=search_type_goods");
                HybridJumper.openActivity(getContext(), openActivityModel);
            }
        });

        // Fires both for direct taps and for the setChecked call in the price handler, making this
        // the one place that posts while the checkbox is visible.
        priceCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (priceCheckBox.isChecked()) {
                    EventBus.getDefault().post("tag_sort_type", new Object[]{"price"});
                } else {
                    EventBus.getDefault().post("tag_sort_type", new Object[]{"price_a"});
                }
            }
        });

    }

    /**
     * Always returns null, so this header supplies no image view to ImageViewProvider callers.
     */
    @Override
    public ImageView getImageView() {
        return null;
    }

}
