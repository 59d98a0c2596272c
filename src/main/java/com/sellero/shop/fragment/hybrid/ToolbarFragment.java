/*
 * Base H5 page that fetches and shows the normal toolbar before the inherited URL and title load.
 */
package com.sellero.shop.fragment.hybrid;

import android.support.v7.widget.Toolbar;
import android.view.View;

import org.androidannotations.annotations.EBean;

/**
 * 拥有toolbar的H5
 */
@EBean
public class ToolbarFragment extends HybridUrlFragment {

    Toolbar toolbar;

    @Override
    void loadUrlAndTitle() {
        // Fetched before super.loadUrlAndTitle, so subclasses that call super first can use
        // toolbar afterwards.
        toolbar = host.getToolbar("hybrid_toolbar_type_normal");
        toolbar.setVisibility(View.VISIBLE);
        super.loadUrlAndTitle();
    }

}
