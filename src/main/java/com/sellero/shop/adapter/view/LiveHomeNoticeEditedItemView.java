/*
 * Shows a live notice's title and content, with a share icon. bind sets both texts and replaces
 * the icon's click listener for the bound item. A tap by a logged-out user opens the login route.
 * For a logged-in user, it opens a share panel offering WeChat and WeChat Moments, sharing the
 * item's web URL with its share title, description and thumbnail.
 */
package com.sellero.shop.adapter.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.rpc.bean.item.LiveHomeListItemsBean;
import com.sellero.shop.util2.HybridJumper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zhy.autolayout.AutoRelativeLayout;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_item_live_notice_home_layout)
public class LiveHomeNoticeEditedItemView extends AutoRelativeLayout implements ItemBinder<LiveHomeListItemsBean> {
    @ViewById(R.id.tv_live_notice_title)
    TextView titleText;
    @ViewById(R.id.tv_live_notice_content)
    TextView contentText;
    @ViewById(R.id.iv_live_notice_share)
    ImageView shareImage;

    public LiveHomeNoticeEditedItemView(Context context) {
        super(context);
        // White background, with 10 px of bottom padding to space the rows apart.
        setBackgroundColor(0xffffffff);
        setPadding(0, 0, 0, 10);
    }

    @Override
    public void bind(final LiveHomeListItemsBean item) {
        titleText.setText(item.getTitle());
        contentText.setText(item.getContent());
        shareImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppGlobals.currentUser == null) {
                    OpenActivityModel register = new OpenActivityModel("bwsc://user_login");
                    HybridJumper.openActivity(getContext(), register);
                } else {
                    // With no thumbnail URL, a logged-in tap does nothing.
                    if (TextUtils.isEmpty(item.getThumImageUrl())) {
                        return;
                    }
                    UMImage image = new UMImage(getContext(), item.getThumImageUrl());
                    UMWeb mShareWebMedia = new UMWeb(item.getWebUrl(), item.getShareTitle(), item.getDesc(), image);
                    // The cast requires the view's context to be an Activity; any other context
                    // throws ClassCastException here.
                    ShareAction action = new ShareAction((Activity) getContext());
                    // Limits the share panel to the two WeChat targets.
                    action.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE);
                    action.withMedia(mShareWebMedia);
                    action.open();
                }
            }
        });
    }
}
