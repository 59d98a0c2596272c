/*
 * Renders one product comment: avatar, nickname, star rating, body, time, the style bought, a
 * horizontal strip of attached pictures and a vertical list of replies. bind sets the simple
 * fields directly. The picture and reply lists go to two adapters, each shown in its own
 * RecyclerView. Each layout manager is created on the first non-empty list and then kept. A reused
 * cell therefore sets up each RecyclerView once, and later binds only replace the adapter data.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.R;
import com.sellero.shop.adapter.AppendCommentAdapter;
import com.sellero.shop.adapter.CommentImgsAdapter;
import com.sellero.shop.api.CommonUtils;
import com.sellero.shop.image.transform.ImageTransformation;
import com.sellero.shop.rpc.bean.CommentListsBean;
import com.example.xlhratingbar_lib.XLHRatingBar;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import com.squareup.picasso.Picasso;

@EViewGroup(R.layout.view_item_comment_lists_layout)
public class CommentListsItemView extends AutoRelativeLayout implements ItemBinder<CommentListsBean> {

    @ViewById
    ImageView headImage;
    @ViewById
    public View divider;
    @ViewById
    TextView nameText;
    @ViewById
    TextView bodyText;
    @ViewById
    TextView timeText;
    @ViewById
    TextView specText;
    @ViewById
    XLHRatingBar ratingBar;
    @ViewById
    RecyclerView imgsList;
    @ViewById
    RecyclerView replysList;
    /**
     * Both adapters are set once per cell, before inflation, and reused for every later bind.
     */
    @Bean
    CommentImgsAdapter imgsAdapter;
    @Bean
    AppendCommentAdapter replysAdapter;
    /**
     * Null until the first bind with a non-empty list. While null it also marks its RecyclerView
     * as not yet configured.
     */
    LinearLayoutManager imgsLayoutManager, replysLayoutManager;

    public CommentListsItemView(Context context) {
        super(context);
        this.setBackgroundColor(Color.WHITE);
    }

    @Override
    public void bind(CommentListsBean item) {
        // A null or empty avatar URL falls to the bundled default, which gets the same
        // ImageTransformation as a loaded avatar.
        if (!TextUtils.isEmpty(item.getHeadimgurl())) {
            Picasso.with(getContext())
                    .load(item.getHeadimgurl())
                    .placeholder(R.drawable.ally_detail)
                    .transform(new ImageTransformation())
                    .into(headImage);
        } else {
            Picasso.with(getContext())
                    .load(R.mipmap.bg_img_default)
                    .transform(new ImageTransformation())
                    .into(headImage);
        }
        nameText.setText(CommonUtils.maskPhone(item.getNickname()));
        // The bean's star value is handed to the rating bar as the count of selected stars.
        ratingBar.setCountSelected(item.getStar());
        bodyText.setText(item.getBody());
        timeText.setText(item.getAddtime());
        // The style label is filled only when a description exists, else cleared. The text gets a
        // fixed prefix.
        if(!TextUtils.isEmpty(item.getSpec_des()))  specText.setText("购买款式："+item.getSpec_des());
        else specText.setText("");
        List<CommentListsBean.ImgsBean> imgs = item.getImgs();
        // Null and empty lists are handled alike: the strip is hidden and its adapter keeps its
        // old data until the next non-empty bind.
        if (imgs != null && imgs.size() > 0) {
            // Setting the manager and adapter only once keeps the RecyclerView from being reset
            // every time a reused cell is bound.
            if (imgsLayoutManager == null) {
                imgsLayoutManager = new LinearLayoutManager(getContext());
                imgsLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                imgsList.setLayoutManager(imgsLayoutManager);
                imgsList.setAdapter(imgsAdapter);
            }
            // Set back to VISIBLE on every bind, because an earlier bind of this reused cell may
            // have hidden it.
            imgsList.setVisibility(VISIBLE);
            imgsAdapter.setData(imgs);
        } else {
            imgsList.setVisibility(GONE);
        }
        List<CommentListsBean.ReplysBean> replys = item.getReplys();
        // Same pattern as the picture strip, but laid out vertically so that replies stack under
        // the comment.
        if (replys != null && replys.size() > 0) {
            if (replysLayoutManager == null) {
                replysLayoutManager = new LinearLayoutManager(getContext());
                replysLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                replysList.setLayoutManager(replysLayoutManager);
                replysList.setAdapter(replysAdapter);
            }
            replysList.setVisibility(VISIBLE);
            replysAdapter.setData(replys);
        } else {
            replysList.setVisibility(GONE);
        }
    }
}
