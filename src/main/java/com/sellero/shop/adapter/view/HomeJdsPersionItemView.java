/*
 * Shows one person entry: an avatar taken from getHeadimgurl, loaded by Picasso and cropped with
 * CircleTransform, and the name in nameView.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.R;
import com.sellero.shop.image.transform.CircleTransform;
import com.sellero.shop.rpc.bean.item.HomeJdsItemBean;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import com.squareup.picasso.Picasso;

@EViewGroup(R.layout.view_item_home_jds_persion_layout)
public class HomeJdsPersionItemView extends AutoLinearLayout implements ItemBinder<HomeJdsItemBean>
{
    @ViewById
    ImageView avatarView;
    @ViewById
    TextView nameView;

    public HomeJdsPersionItemView(@NonNull Context context)
    {
        super(context);
        setOrientation(VERTICAL);
    }

    @Override
    public void bind(HomeJdsItemBean homeJdsItemBean)
    {
        // Each call sets both the image and the name, so a reused view keeps nothing from an
        // earlier item.
        String imgUrl = homeJdsItemBean.getHeadimgurl();

        // With an empty URL, bind cancels any pending load into avatarView and shows the
        // default image.
        if (!TextUtils.isEmpty(imgUrl))
        {
            // The circular crop is applied to the downloaded image before Picasso sets it into
            // avatarView.
            Picasso.with(getContext())
                    .load(imgUrl)
                    .transform(new CircleTransform())
                    .into(avatarView);
        }
        else
        {
            Picasso.with(getContext()).cancelRequest(avatarView);
            avatarView.setImageResource(R.mipmap.bg_img_default);
        }

        nameView.setText(homeJdsItemBean.getName());
    }
}
