/*
 * Shows one of the user's own comments on a purchased item. It displays the goods image and title,
 * star rating, order number, date, body text and the first attached image. It then shows either
 * the first reply, with its own rating and image, or, when there are no replies, the add-comment
 * area. Taps open the product page through UrlRouter, open a larger image in ShowImageActiviy with
 * a Gson-encoded parameter, or open the write-comment screen through HybridJumper. Every listener
 * is reassigned in bind(), so each one acts on the current bean.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.R;
import com.sellero.shop.activity.personal.ShowImageActiviy;
import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.rpc.bean.MyCommentResultBean;
import com.sellero.shop.rpc.bean.item.MyCommentImgsBean;
import com.sellero.shop.rpc.bean.item.MyCommentResultReplysBean;
import com.sellero.shop.util.UrlRouter;
import com.sellero.shop.util2.HybridJumper;
import com.example.xlhratingbar_lib.XLHRatingBar;
import com.google.gson.Gson;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import com.squareup.picasso.Picasso;

@EViewGroup(R.layout.view_item_list_my_comment)
public class MyCommentListItemView extends AutoRelativeLayout implements ItemBinder<MyCommentResultBean> {

    public MyCommentListItemView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
    }

    @ViewById
    AutoLinearLayout sendLayout;

    @ViewById
    AutoLinearLayout replyLayout;

    @ViewById
    ImageView goodsImage;

    @ViewById
    TextView goodsTitle;

    @ViewById
    XLHRatingBar ratingBar;

    @ViewById
    XLHRatingBar replyRatingBar;

    @ViewById
    TextView orderSn;

    @ViewById
    TextView addTime;

    @ViewById
    TextView body;

    @ViewById
    TextView replyBody;

    @ViewById
    ImageView commentImage;

    @ViewById
    ImageView replyImage;

    @ViewById
    Button addButton;

    @ViewById
    AutoRelativeLayout addLayout;

    // serialized with Gson; the field name is the JSON key read by ShowImageActiviy
    class ImageParam{
        ArrayList<String> a;
    }

    @Override
    public void bind(final MyCommentResultBean bean) {
        // For an empty URL, any pending Picasso load into this view is cancelled before the
        // default image is set. This stops a late load for an earlier bean from overwriting it in
        // a reused row.
        if (!TextUtils.isEmpty(bean.getImg())) {
            Picasso.with(getContext()).load(bean.getImg()).into(goodsImage);
        } else {
            Picasso.with(getContext()).cancelRequest(goodsImage);
            goodsImage.setImageResource(R.mipmap.bg_img_default);
        }
        goodsTitle.setText(bean.getGoods_name());
        // Integer.valueOf converts the star value, and the resulting count decides how many stars
        // the rating bar shows as selected.
        int star = Integer.valueOf(bean.getStar()).intValue();
        ratingBar.setCountSelected(star);
        orderSn.setText("订单号：" + bean.getOrder_sn());
        // Only the first ten characters of addtime are kept, so addtime must be at least ten
        // characters long.
        String time = bean.getAddtime().substring(0,10);
        addTime.setText(time);
        body.setText(bean.getBody());
        // Only the first image of the comment is displayed, and the view is hidden when the list
        // is null or empty.
        if(bean.getImgs() != null && !bean.getImgs().isEmpty()) {
            commentImage.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(bean.getImgs().get(0).getThumbnail_s())) {
                // The placeholder covers the view while Picasso loads, so a reused row does not
                // briefly show the previous bean's image.
                Picasso.with(getContext()).load(bean.getImgs().get(0).getThumbnail_s()).placeholder(R.mipmap.bg_img_default).into(commentImage);
            } else {
                Picasso.with(getContext()).cancelRequest(commentImage);
                commentImage.setImageResource(R.mipmap.bg_img_default);
            }
        }else {
            commentImage.setVisibility(View.GONE);
        }
        // A comment that has replies shows the first one and hides the add area. Without replies,
        // the reply layout is hidden and the add button is offered instead.
        if(bean.getReplys() != null && !bean.getReplys().isEmpty()) {
            replyLayout.setVisibility(View.VISIBLE);
            addLayout.setVisibility(View.GONE);
            // Only the first reply's rating, body and first image are shown, even when there are
            // more replies.
            MyCommentResultReplysBean replysBean = bean.getReplys().get(0);
            if(replysBean != null) {
                int replyStar = Integer.valueOf(replysBean.getStar()).intValue();
                replyRatingBar.setCountSelected(replyStar);
                replyBody.setText(replysBean.getBody());
                if(replysBean.getImgs() != null && !replysBean.getImgs().isEmpty()) {
                    replyImage.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(replysBean.getImgs().get(0).getThumbnail_s())) {
                        Picasso.with(getContext()).load(replysBean.getImgs().get(0).getThumbnail_s()).placeholder(R.mipmap.bg_img_default).into(replyImage);
                    } else {
                        Picasso.with(getContext()).cancelRequest(replyImage);
                        replyImage.setImageResource(R.mipmap.bg_img_default);
                    }
                }else {
                    replyImage.setVisibility(View.GONE);
                }
            }
        }else {
            replyLayout.setVisibility(View.GONE);
            addLayout.setVisibility(View.VISIBLE);
        }

        sendLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Appending "" turns g_id into a string. For example, 123 becomes "123" under
                // goods_id for the product_info route.
                bundle.putString("goods_id", bean.getG_id() + "");
                UrlRouter.route(getContext(), "product_info", bundle);
            }
        });

      // Hidden views receive no taps, and bind() shows commentImage only when imgs is non-empty.
      // So get(0) below always has an element to read.
      commentImage.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {
              ArrayList<String> urls = new ArrayList<>();
              // The list shows the small thumbnail, but the tapped image opens with the larger
              // thumbnail_b URL.
              urls.add(bean.getImgs().get(0).getThumbnail_b());
              ImageParam param = new ImageParam();
              param.a = urls;
              // Gson writes the single field under its own name. For example, one URL u is sent as
              // {"a":["u"]} in the param extra.
              String json = new Gson().toJson(param);
              Intent intent = new Intent(getContext(),ShowImageActiviy.class);
              intent.putExtra("param",json);
              getContext().startActivity(intent);
          }
      });

        // This tap is reachable only when bind() found at least one image on the first reply, for
        // the same visibility reason as the comment image.
        replyImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> urls = new ArrayList<>();
                urls.add(bean.getReplys().get(0).getImgs().get(0).getThumbnail_b());
                ImageParam param = new ImageParam();
                param.a = urls;
                String json = new Gson().toJson(param);
                Intent intent = new Intent(getContext(),ShowImageActiviy.class);
                intent.putExtra("param",json);
                getContext().startActivity(intent);
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the write-comment screen as a follow-up review with activityType=1. The
                // image URL and goods name are encoded, and replycomment_id is taken from p_id.
                OpenActivityModel openActivityModel = new OpenActivityModel("bwsc://write_comment?title=追加评价" +
                        "&img_url=" + Uri.encode(bean.getImg()) +
                        "&name=" + Uri.encode(bean.getGoods_name()) +
                        "&order_sn=" + bean.getOrder_sn() +
                        "&replycomment_id=" + bean.getP_id() +
                        "&comment_id=" + bean.getComment_id() +
                        "&g_id=" + bean.getG_id() +
                        "&activityType=1");
                HybridJumper.openActivity(getContext(), openActivityModel);
            }
        });
    }
}
