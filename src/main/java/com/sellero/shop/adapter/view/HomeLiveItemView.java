/*
 * Shows one banner item as an image card with a title and routes taps through UrlRouter.
 * applyTitleStyle switches the card to a styled mode that colours the title and changes both how
 * the image loads and where a tap goes. bind reads styled when it loads the image, so
 * applyTitleStyle has to run before bind for the fit() load to be used.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.R;
import com.sellero.shop.rpc.bean.item.HomeBannerItemsBean;
import com.sellero.shop.util.UrlRouter;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import com.squareup.picasso.Picasso;

@EViewGroup(R.layout.view_item_home_live_layout)
public class HomeLiveItemView extends AutoLinearLayout implements ItemBinder<HomeBannerItemsBean>
{
    @ViewById
    ImageView imageView;

    @ViewById
    TextView titleView;

    /**
     * Kept so the click handler reads the item from the most recent bind.
     */
    HomeBannerItemsBean item;

    /**
     * When false, taps route to the live screen with the item's data; when true, taps route by the
     * item's own type.
     */
    boolean styled = false;

    public HomeLiveItemView(Context context)
    {
        super(context);

        setOrientation(VERTICAL);
        // A white card with 10px margins on every side that wraps its content.
        setBackgroundColor(0xFFFFFFFF);
        AutoLinearLayout.LayoutParams lp = new AutoLinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int spacing = 10;
        lp.setMargins(spacing, spacing, spacing, spacing);
        setLayoutParams(lp);
    }

    @Override
    public void bind(HomeBannerItemsBean item)
    {
        this.item = item;
        String imageUrl = item.getImage();
        if (!TextUtils.isEmpty(imageUrl))
        {
            // The two request chains differ only by the fit() call, which is chosen by styled.
            if (styled)
            {
                Picasso.with(getContext()).load(item.getImage()).fit().placeholder(R.mipmap.bg_img_default).into(imageView);
            }
            else
            {
                Picasso.with(getContext()).load(item.getImage()).placeholder(R.mipmap.bg_img_default).into(imageView);
            }
        }
        else
        {
            // An empty image URL shows the default image without making any Picasso request.
            imageView.setImageResource(R.mipmap.bg_img_default);
        }

        titleView.setText(item.getTitle());

        setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (styled)
                {
                    // In styled mode a tap with an empty type builds the bundle but routes
                    // nowhere. A type of 'url' sends the item's URL as jumpData, and any other
                    // type sends its data.
                    String jumpType = HomeLiveItemView.this.item.getType();
                    Bundle b = new Bundle();
                    b.putString("detail", HomeLiveItemView.this.item.getTitle());
                    b.putString("jumpType", jumpType);
                    if (!TextUtils.isEmpty(jumpType))
                    {
                        if ("url".equals(jumpType))
                        {
                            b.putString("jumpData", HomeLiveItemView.this.item.getUrl());
                        }
                        else
                        {
                            b.putString("jumpData", HomeLiveItemView.this.item.getData());
                        }
                        b.putString("img", HomeLiveItemView.this.item.getImage());
                        UrlRouter.route(getContext(), jumpType, b);
                    }
                }
                else
                {
                    // Unstyled taps always route with the type 'live' and the item's data as
                    // jumpData.
                    Bundle b = new Bundle();
                    b.putString("jumpData", HomeLiveItemView.this.item.getData());
                    UrlRouter.route(getContext(), "live", b);
                }

            }
        });
    }

    /**
     * Gives the title a solid theme-colour background and centred white text, and turns on styled
     * mode for later binds and taps.
     */
    public void applyTitleStyle(int themeColor)
    {
        titleView.setBackgroundColor(themeColor);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(0xFFFFFFFF);
        styled = true;
    }
}
