/*
 * A fixed home header block for hot-sale ads. It has no fields or binding; everything it shows
 * comes from its inflated layout.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;

import com.sellero.shop.R;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.annotations.EViewGroup;

// 首页 热销 部分 广告
@EViewGroup(R.layout.view_home_index_header_hot_layout)
public class HomeHeaderHotView extends AutoLinearLayout {
    public HomeHeaderHotView(Context context) {
        super(context);
    }
}
