package com.sellero.shop.fragment.order;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellero.base.util.DensityUtil;
import com.sellero.shop.R;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * Row with a single label that has the time drawable on its left.
 */
@EBean
public class OrderTimeItemView implements ItemView<String> {
    @RootContext
    Context context;
    TextView label;

    @Override
    public void onBundle(Bundle state) {

    }

    /**
     * Builds the label: full width, 30dp high, 15dp left padding and 15dp between the drawable and
     * the text. Must run before setItem, which otherwise hits a null label.
     */
    public void onSuccess(RowView rowView) {
        ViewGroup.LayoutParams textParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dipToPx(context, 30.0F)
        );
        label = new TextView(context);
        label.setPadding(DensityUtil.dipToPx(context, 15.0F), 0, 0, 0);
        label.setCompoundDrawablesWithIntrinsicBounds(R.drawable.time, 0, 0, 0);
        label.setCompoundDrawablePadding(DensityUtil.dipToPx(context, 15.0F));
        label.setGravity(Gravity.CENTER_VERTICAL);
        label.setLayoutParams(textParams);
        rowView.bindView(label);
    }

    public void setItem(String text) {
        label.setText(text);
    }

    @Override
    public void onComplete() {
    }
}
