/*
 * Shows one nearby shop from a cached database row as a rounded white card with its logo, store
 * name, address and distance. The distance text is shown as stored, with no formatting here.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.base.binder.ItemBinder;
import com.sellero.base.drawable.DrawableBuilder;
import com.sellero.shop.R;
import com.sellero.shop.db.bean.LocalCacheShopDbModel_;
import com.zhy.autolayout.AutoRelativeLayout;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import com.squareup.picasso.Picasso;

@EViewGroup(R.layout.view_item_home_near_list_layout)
public class HomeNearListItemView extends AutoRelativeLayout implements ItemBinder<LocalCacheShopDbModel_>
{
    @ViewById
    ImageView imageView;

    @ViewById
    TextView nameView;

    @ViewById
    TextView addressView;

    @ViewById
    TextView distanceView;

    public HomeNearListItemView(Context context)
    {
        super(context);

        // Full width with 20px side margins; the background is white with a corner radius of 5 and
        // a stroke of width 1 in the colour #e3D1CF.
        AutoRelativeLayout.LayoutParams lp = new AutoRelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(20, 0, 20, 0);
        setLayoutParams(lp);
        setBackgroundDrawable(
                DrawableBuilder.create().cornerRadius(5).solidColor(0xFFFFFFFF).strokeColor(Color.parseColor("#e3D1CF")).strokeWidth(1).build());
    }

    @Override
    public void bind(LocalCacheShopDbModel_ cacheShopDbModel)
    {
        String logo = cacheShopDbModel.getShop_logo();

        // An empty logo loads the bundled default shop image through Picasso, so both branches go
        // through into(), which also replaces any earlier request for this ImageView.
        if (TextUtils.isEmpty(logo))
        {
            Picasso.with(getContext()).load(R.mipmap.bg_default_shop).into(imageView);
        }
        else
        {
            Picasso.with(getContext()).load(logo).into(imageView);
        }

        nameView.setText(cacheShopDbModel.getStore_name());
        addressView.setText(cacheShopDbModel.getAddress());
        distanceView.setText(cacheShopDbModel.getDistance());
    }
}
