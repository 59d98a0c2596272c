/*
 * List card for one live broadcast. bind loads the cover image, chooses one of two badge images
 * from the status, fills the host, city, title, description and view count texts, and makes the
 * card open that broadcast's chat room. The tap works only when RongLauncher has an instance and
 * the network is available. With no network it shows a toast, and with no instance it does
 * nothing. styleStartWatch is called by the generated subclass once startWatchText is bound.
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
import com.squareup.picasso.Picasso;
import com.ogow.libs.util.ToastUtils;
import com.zhy.autolayout.AutoRelativeLayout;

import io.rong.imlib.model.Conversation;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_item_live_category_layout)
public class LiveCategoryItemView extends AutoRelativeLayout implements ItemBinder<LiveHomeListItemsBean> {
    @ViewById
    ImageView titleImage;
    @ViewById
    ImageView tipImage;
    @ViewById
    TextView liverText;
    @ViewById
    TextView addressText;
    @ViewById
    TextView titleText;
    @ViewById
    TextView descText;
    @ViewById
    TextView watchText;
    @ViewById
    TextView startWatchText;

    public LiveCategoryItemView(Context context) {
        super(context);
        setBackgroundColor(0xffffffff);
        setPadding(0, 0, 0, 10);
    }

    @AfterViews
    void styleStartWatch() {
        // Needs startWatchText to be bound, so it runs from the generated subclass after the
        // lookup, not from the constructor.
        startWatchText.setBackgroundDrawable(DrawableBuilder.create().solidColor(Color.RED).cornerRadius(8).build());
    }

    @Override
    public void bind(final LiveHomeListItemsBean item) {
        String url = item.getImagea();
        // With a URL, the default image is the placeholder while loading. With an empty URL, the
        // default is loaded itself, so a recycled card never keeps the previous cover.
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(getContext())
                    .load(url)
                    .placeholder(R.mipmap.bg_img_default)
                    .into(titleImage);
        } else {
            Picasso.with(getContext())
                    .load(R.mipmap.bg_img_default)
                    .into(titleImage);
        }

        // Status 1 selects bg_index_live_alive, and any other value, such as 0 or 2, selects
        // bg_index_live_back.
        tipImage.setImageResource(item.getStatus() == 1 ? R.mipmap.bg_index_live_alive : R.mipmap.bg_index_live_back);
        liverText.setText("主播：" + item.getNickname());
        addressText.setText(item.getCity());
        titleText.setText(item.getTitle());
        descText.setText(item.getLive_des());
        watchText.setText(item.getView());

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no RongLauncher instance the tap is ignored silently, with no toast.
                if (RongLauncher.getInstance() != null) {
                    if (NetworkUtils.isNetworkAvailable(getContext())) {
                        // The room id is "chatroom" followed by the item's data, so data 15 gives
                        // "chatroom15". The same data is also passed as the last argument,
                        // converted to a string.
                        RongLauncher.getInstance().startConversationWithContent(getContext(), Conversation.ConversationType.CHATROOM
                                , "chatroom" + item.getData(), "聊天室", "innerlivejoin", "", "" + item.getData());
                    } else {
                        ToastUtils.show("当前无网络连接");
                    }
                }
            }
        });
    }
}
