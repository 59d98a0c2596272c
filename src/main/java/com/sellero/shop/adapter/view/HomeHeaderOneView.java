/*
 * Variant of the activity linear header that tags its goods adapter with a fixed view type. Its
 * header image opens a fixed titled web page through HybridJumper.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.view.View;

import com.sellero.shop.R;
import com.sellero.shop.fragment.hybrid.model.OpenUrlModel;
import com.sellero.shop.util2.HybridJumper;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.view_home_index_header_activity_type_linear_layout)
public class HomeHeaderOneView extends HomeHeaderActivityLinearView {
    public HomeHeaderOneView(Context context) {
        super(context);
    }

    @Override
    void setupAdapter() {
        // The view type is set on the adapter before the parent's setup runs.
        adapter.setViewType("yymg");
        super.setupAdapter();
    }

    @Override
    void bindTexts(String title, String subTitle) {
        // Only the click target is set here. A tap does nothing until the inherited titleSet flag
        // is true.
        headerImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titleSet) {
                    OpenUrlModel openUrlModel = new OpenUrlModel("一元购物",
                            "http://prewap.shop.example/appactivitynew/yymg");
                    HybridJumper.openUrl(getContext(), openUrlModel);
                }
            }
        });
    }
}
