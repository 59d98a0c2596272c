package com.sellero.shop.view.expansionpanel;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.sellero.shop.R;

/**
 * Row that opens and closes, when tapped, the ExpansionLayout its expansion_layout attribute
 * names; that panel is looked up in the row's parent.
 */
public class ExpansionHeader extends FrameLayout {

    private int expansionLayoutId = View.NO_ID;

    public ExpansionHeader(Context context) {
        super(context);
    }

    public ExpansionHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ExpansionHeader);
        expansionLayoutId = array.getResourceId(R.styleable.ExpansionHeader_expansion_layout, View.NO_ID);
        array.recycle();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ExpansionLayout panel = (ExpansionLayout) ((View) getParent()).findViewById(expansionLayoutId);
                panel.toggle(true);
            }
        });
    }
}
