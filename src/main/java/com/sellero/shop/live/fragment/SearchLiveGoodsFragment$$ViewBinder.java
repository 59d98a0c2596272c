/*
 * Binds the search fragment's back, clear and done buttons, its text input and its tip list to the
 * target's fields, and clears those fields again on unbind. Each lookup goes through the finder
 * and requires the view to exist. The three buttons forward debounced clicks to the target's
 * single onClick, which switches on the view id.
 */
package com.sellero.shop.live.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sellero.shop.R;

public class SearchLiveGoodsFragment$$ViewBinder<T extends SearchLiveGoodsFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * For each view the steps run in order: find it, cast it into the field, then attach its
     * listener. The local view is reassigned before every lookup. The text passed with each lookup
     * names the field and method, so the error for a missing required view shows which binding
     * failed.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.search_btn_back_shop, "field 'search_btn_back_shop' and method 'onClick'");
        target.search_btn_back_shop = finder.castView(view, R.id.search_btn_back_shop, "field 'search_btn_back_shop'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.search_et_input_shop, "field 'search_et_input_shop'");
        target.search_et_input_shop = finder.castView(view, R.id.search_et_input_shop, "field 'search_et_input_shop'");
        view = finder.findRequiredView(source, R.id.search_iv_delete, "field 'search_iv_delete' and method 'onClick'");
        target.search_iv_delete = finder.castView(view, R.id.search_iv_delete, "field 'search_iv_delete'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.search_btn_shop, "field 'search_btn_shop' and method 'onClick'");
        target.search_btn_shop = finder.castView(view, R.id.search_btn_shop, "field 'search_btn_shop'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.listView_search_tip, "field 'listView_search_tip'");
        target.listView_search_tip = finder.castView(view, R.id.listView_search_tip, "field 'listView_search_tip'");
    }

    /**
     * Nulls the same five fields that bind filled. The click listeners stay on the views
     * themselves, because nothing here removes them.
     */
    @Override public void unbind(T target) {
        target.search_btn_back_shop = null;
        target.search_et_input_shop = null;
        target.search_iv_delete = null;
        target.search_btn_shop = null;
        target.listView_search_tip = null;
    }
}
