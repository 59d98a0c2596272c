/*
 * Shows a live stream on the home list as a plain row and opens its chat room when tapped. The
 * constructor sets a white background and bottom padding, and setupStartWatchStyle paints the
 * start-watch label once the views exist. bind fills the cover, title, view count and status
 * badge, then sets a click listener. With a network connection, a tap starts a Rong chat-room
 * conversation for the item's data value; without one it shows a toast.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.base.binder.ItemBinder;
import com.sellero.base.drawable.DrawableBuilder;
import com.sellero.shop.R;
import com.sellero.shop.activity.chat.room.RongLauncher;
import com.sellero.shop.rpc.bean.item.LiveHomeListItemsBean;
import com.sellero.shop.util.NetworkUtils;
import com.ogow.libs.util.ToastUtils;
import com.zhy.autolayout.AutoRelativeLayout;

import io.rong.imlib.model.Conversation;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import com.squareup.picasso.Picasso;

@EViewGroup(R.layout.view_item_live_home_layout)
public class LiveHomeItemView extends AutoRelativeLayout
        implements ItemBinder<LiveHomeListItemsBean> {
    @ViewById(R.id.imgTitle)
    ImageView coverImage;
    @ViewById(R.id.imgTip)
    ImageView statusImage;
    @ViewById(R.id.tvTitle)
    TextView titleText;
    @ViewById(R.id.tvWatch)
    TextView watchText;
    @ViewById(R.id.tvStartWatch)
    TextView startWatchText;

    public LiveHomeItemView(Context context) {
        super(context);
        // Opaque white background, with 10 px of bottom padding as the gap between rows.
        setBackgroundColor(0xffffffff);
        setPadding(0, 0, 0, 10);
    }

    /**
     * Needs startWatchText to be assigned first, which is why it runs after the views are bound.
     */
    @AfterViews
    void setupStartWatchStyle() {
        startWatchText.setBackgroundDrawable(DrawableBuilder.create()
                .solidColor(Color.RED)
                .cornerRadius(8)
                .build());
    }

    @Override
    public void bind(final LiveHomeListItemsBean item) {
        String cover = item.getImagea();
        // A null or empty cover URL loads the bundled default image instead.
        if (!TextUtils.isEmpty(cover)) {
            Picasso.with(getContext()).load(cover).into(coverImage);
        } else {
            Picasso.with(getContext()).load(R.mipmap.bg_img_default).into(coverImage);
        }
        titleText.setText(item.getTitle());
        watchText.setText("浏览量：" + item.getView());
        // A status of 1 shows the live badge; any other status shows the alternative.
        statusImage.setImageResource(item.getStatus() == 1 ? R.mipmap.bg_index_live_alive
                : R.mipmap.bg_index_live_back);
        // Reset on each bind, so the tap uses the item currently shown in this row.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores the tap when the launcher has not been created.
                if (RongLauncher.getInstance() == null)
                    return;
                // 跳转融云聊天室
                if (NetworkUtils.isNetworkConnected(getContext())) {
                    // With data value 7, this opens target "chatroom7" and passes "7" as the final
                    // argument.
                    RongLauncher.getInstance()
                            .startConversationWithContent(getContext(),
                                    Conversation.ConversationType.CHATROOM,
                                    "chatroom" + item.getData(),
                                    "聊天室", "innerlivejoin", "", item.getData() + "");
                } else {
                    ToastUtils.showToast("当前无网络连接");
                }
            }
        });
    }
}
