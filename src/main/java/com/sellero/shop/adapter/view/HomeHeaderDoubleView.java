/*
 * Variant of HomeHeaderActivityGridView that keeps its grid layout but replaces bindTexts. A tap
 * on the header image opens a linear goods page for the given title and type through HybridJumper.
 * The tap does nothing until titleSet in the parent class is true.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.sellero.shop.R;
import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.util2.HybridJumper;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.view_home_index_header_activity_type_grid_layout)
public class HomeHeaderDoubleView extends HomeHeaderActivityGridView {
    public HomeHeaderDoubleView(Context context) {
        super(context);
    }

    @Override
    void bindTexts(final String title, final String type) {
        headerImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!titleSet) {
                    return;
                }
                // title and type are percent-encoded before being inserted into the query.
                OpenActivityModel openActivityModel = new OpenActivityModel("bwsc://goods_show_linear?title=" + Uri.encode(title) + "&type=" + Uri.encode(type));
                HybridJumper.openActivity(getContext(), openActivityModel);
            }
        });
    }


}
