/*
 * Shows a shop header with its image and name, plus a more button that opens the shop's group
 * listing. onData stores the shop id and name for the click handler, loads the shop image through
 * Glide, and sets the title. When the image id is empty, a default drawable is loaded instead.
 * setupMoreClick attaches the handler once the views are bound.
 */
package com.sellero.shop.fragment.near.view;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sellero.shop.R;
import com.sellero.shop.callback.DataCallback;
import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.util2.HybridJumper;
import com.sellero.shop.rpc.bean.item.NearShopsListCatsShopEntity;
import com.zhy.autolayout.AutoRelativeLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_item_near_shops_list_title_layout)
public class NearShopsListItemTitleView extends AutoRelativeLayout implements DataCallback<NearShopsListCatsShopEntity>{

    @ViewById ImageView shopImage;
    @ViewById ImageView scoreImage;
    @ViewById TextView titleText;
    @ViewById TextView moreButton;
    String shopId;
    String shopName;

    public NearShopsListItemTitleView(Context context) {
        super(context);
        setBackgroundColor(0xffffffff);
        setPadding(0,0,0,5);
    }

    @AfterViews
    void setupMoreClick() {
        moreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is URI-encoded so spaces or symbols in it cannot split the query, while
                // shopId is appended as it is.
                OpenActivityModel model = new OpenActivityModel("bwsc://group_shops_list?cid="
                        +shopId+"&title="+Uri.encode(shopName));
                HybridJumper.openActivity(getContext(), model);
            }
        });
    }

    @Override
    public void onData(NearShopsListCatsShopEntity item) {
        shopId = item.getId();
        shopName = item.getShop_name();
        String image = item.getShop_image();
        // The image id is appended to a fixed image base path; an empty or null id shows the
        // default drawable instead.
        if (TextUtils.isEmpty(image)) Glide.with(getContext()).load(R.mipmap.bg_img_default).into(shopImage);
        else Glide.with(getContext()).load("http://lifeapi.shop.example/v1/images/"+image).into(shopImage);
        titleText.setText(item.getShop_name());
    }
}
