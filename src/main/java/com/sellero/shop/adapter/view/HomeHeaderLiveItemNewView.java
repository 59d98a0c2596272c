/*
 * Shows one live-broadcast entry on the home header. bind fills the header image, cover image,
 * title, area and host nickname from a HomeLiveBean, picks a status icon, and makes the whole view
 * open the live screen on click. The view fields are set by HomeHeaderLiveItemNewView_ after
 * inflation, so bind works only on an inflated instance.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.R;
import com.sellero.shop.util.UrlRouter;
import com.sellero.shop.rpc.bean.HomeLiveBean;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.AutoRelativeLayout;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_item_home_live_new_layout)
public class HomeHeaderLiveItemNewView extends AutoRelativeLayout implements ItemBinder<HomeLiveBean> {

    /**
     * These fields stay null here; the subclass's onViewChanged assigns each one by id.
     */
    @ViewById
    ImageView liveImage;
    @ViewById
    ImageView liveStatusIcon;
    @ViewById
    ImageView headerImage;
    @ViewById
    TextView addressText;
    @ViewById
    TextView titleText;
    @ViewById
    TextView tipsText;

    public HomeHeaderLiveItemNewView(Context context) {
        super(context);

        // 设置底纹
        setBackgroundColor(Color.WHITE);
    }

    // 绑定
    @Override
    public void bind(final HomeLiveBean bean) {

        // 头图
        String headerImageString = bean.getImg();
        // Each image falls back to the default bitmap when its URL is empty, so a reused view
        // never keeps the previous entry's picture. The same bitmap is also shown as the
        // placeholder while loading.
        if (!TextUtils.isEmpty(headerImageString)) {
            Picasso.with(getContext()).load(headerImageString).placeholder(R.mipmap.bg_img_default).into(headerImage);
        } else {
            Picasso.with(getContext()).load(R.mipmap.bg_img_default).placeholder(R.mipmap.bg_img_default).into(headerImage);
        }

        // 获取图片
        String liveImageString = bean.getCover_pic();
        if (!TextUtils.isEmpty(liveImageString)) {
            Picasso.with(getContext()).load(liveImageString).placeholder(R.mipmap.bg_img_default).into(liveImage);
        } else {
            Picasso.with(getContext()).load(R.mipmap.bg_img_default).placeholder(R.mipmap.bg_img_default).into(liveImage);
        }

        // 主题
        titleText.setText(bean.getTitle());
        // 地址
        addressText.setText(bean.getArea());

        // 主播
        String nickname = bean.getNickname();
        // tipsText is cleared when there is no nickname, so a reused view never keeps the
        // previous host's text.
        if (!TextUtils.isEmpty(nickname)) {
            tipsText.setText("主播:" + nickname);
        } else {
            tipsText.setText("");
        }

        // 直播状态
        if (bean.getStatus() == 2) {
            // Status 2 selects bg_index_live_back. Every other value, including unexpected ones,
            // gets bg_index_live_alive.
            liveStatusIcon.setImageResource(R.mipmap.bg_index_live_back);
        } else {
            liveStatusIcon.setImageResource(R.mipmap.bg_index_live_alive);
        }

        // 设置点击事件
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转直播
                Bundle bundle = new Bundle();
                // getData is passed unchanged under jumpData to the live route. The listener
                // captures this bind's bean and is replaced on each bind.
                bundle.putString("jumpData", bean.getData());
                UrlRouter.route(getContext(), "live", bundle);
            }
        });

    }
}
