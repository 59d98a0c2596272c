/*
 * Hybrid URL page using the host's transparent toolbar. It shows the toolbar, adds a back arrow
 * that calls host.handleBackPressed, and sets a max offset of 200 and the colour #fcfcfc before
 * loading the page. Each scroll passes the new vertical offset to toolbar.onScroll.
 */
package com.sellero.shop.fragment.hybrid;

import android.graphics.Color;
import android.view.View;

import com.sellero.shop.R;

import org.androidannotations.annotations.EBean;

import zhan.transparent.widget.TransparentToolBar;

@EBean
public class HybridTransparentToolbarFragment extends HybridUrlFragment {

    TransparentToolBar toolbar;

    @Override
    void loadUrlAndTitle() {

        toolbar = (TransparentToolBar) host.getToolbar("hybrid_toolbar_type_trans");
        toolbar.setVisibility(View.VISIBLE);

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                host.handleBackPressed();
            }
        });

        toolbar.setMaxOffset(200.0F);
        toolbar.setColorToBackGround(Color.parseColor("#fcfcfc"));

        // The toolbar is assigned before the page loads, because onScrollChanged relies on it
        // being set.
        super.loadUrlAndTitle();
    }

    @Override
    public void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        toolbar.onScroll(y);
    }
}
