/*
 * Shows a followed live stream as a swipeable row and opens its chat room when tapped. The
 * constructor sets a white background and bottom padding, and setupStartWatchStyle paints the
 * start-watch label once the views are assigned. bind fills the cover, status badge, host name,
 * city, title, description and view count, then sets the row's click listener. With a network
 * connection, a tap starts a Rong chat-room conversation whose target is "chatroom" plus the
 * item's data value; without one it shows a toast.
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
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.ogow.libs.util.ToastUtils;

import io.rong.imlib.model.Conversation;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import com.squareup.picasso.Picasso;

@EViewGroup(R.layout.view_item_live_follow_swipe_layout)
public class LiveFollowItemView extends SwipeMenuLayout
        implements ItemBinder<LiveHomeListItemsBean> {
    @ViewById(R.id.imgTitle)
    ImageView coverImage;
    @ViewById(R.id.imgTip)
    ImageView statusImage;
    @ViewById(R.id.tvLiver)
    TextView liverText;
    @ViewById(R.id.tvAddress)
    TextView addressText;
    @ViewById(R.id.tvTitle)
    TextView titleText;
    @ViewById(R.id.tvDesc)
    TextView descText;
    @ViewById(R.id.tvWatch)
    TextView watchText;
    @ViewById(R.id.tvStartWatch)
    TextView startWatchText;

    public LiveFollowItemView(Context context) {
        super(context);
        // 0xffffffff is opaque white, and the 10 px bottom padding leaves a gap under each row.
        setBackgroundColor(0xffffffff);
        setPadding(0, 0, 0, 10);
    }

    /**
     * Runs only after startWatchText has been assigned, since it dereferences that field.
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
        if (!TextUtils.isEmpty(cover)) {
            // The default image shows while the remote cover loads; a null or empty URL loads the
            // default directly.
            Picasso.with(getContext()).load(cover).placeholder(R.mipmap.bg_img_default).into(coverImage);
        } else {
            Picasso.with(getContext()).load(R.mipmap.bg_img_default).into(coverImage);
        }
        // A status of 1 picks the live badge; any other value picks the other one.
        statusImage.setImageResource(item.getStatus() == 1 ? R.mipmap.bg_index_live_alive
                : R.mipmap.bg_index_live_back);

        liverText.setText("主播：" + item.getNickname());
        addressText.setText(item.getCity());

        titleText.setText(item.getTitle());
        descText.setText(item.getLive_des());
        watchText.setText("浏览量：" + item.getView());
        // Replaced on every bind, so a recycled row opens the chat room of the item it shows now.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the launcher has not been set up, the tap does nothing.
                if (RongLauncher.getInstance() == null)
                    return;
                // 跳转融云聊天室
                if (NetworkUtils.isNetworkConnected(getContext())) {
                    // For example, a data value of 42 opens target "chatroom42" and passes "42" as
                    // the last argument.
                    RongLauncher.getInstance().startConversationWithContent(getContext(),
                            Conversation.ConversationType.CHATROOM, "chatroom" + item.getData(),
                            "聊天室", "innerlivejoin", "", item.getData() + "");
                } else {
                    ToastUtils.showToast("当前无网络连接");
                }
            }
        });
    }

}
