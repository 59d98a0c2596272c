/*
 * Fills one row of the full comment list: circular avatar, masked nickname, star rating, body,
 * date, bought variant, a horizontal strip of the comment's pictures and a vertical list of its
 * replies. Each nested list gets its layout manager and adapter on the first bind where that list
 * has content; later binds only hand the adapter new data. Empty or null lists are hidden with
 * GONE, and since the row is recycled, each branch sets visibility explicitly.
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
import com.sellero.shop.adapter.AllImgsAdapter;
import com.sellero.shop.adapter.AppendAllCommentAdapter;
import com.sellero.shop.api.CommonUtils;
import com.sellero.shop.image.transform.CircleTransform;
import com.sellero.shop.rpc.GoodsDetailAllCommentModel;
import com.example.xlhratingbar_lib.XLHRatingBar;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import com.squareup.picasso.Picasso;

@EViewGroup(R.layout.view_item_comment_lists_layout)
public class AllCommentListsItemView extends AutoRelativeLayout
    implements ItemBinder<GoodsDetailAllCommentModel.CommentResultsBean> {

  @ViewById ImageView personHead;
  @ViewById public View separatorView;
  @ViewById TextView userName;
  @ViewById TextView evaluationText;
  @ViewById TextView buyDate;
  @ViewById TextView purchaseStyle;
  @ViewById XLHRatingBar ratingBar;
  @ViewById RecyclerView imgList;
  @ViewById RecyclerView moreCommentList;
  /**
   * Null until the first bind with pictures; a non-null value marks that imgList is already wired
   * to imgAdapter.
   */
  LinearLayoutManager imgLayoutManager;
  LinearLayoutManager replyLayoutManager;
  @Bean AllImgsAdapter imgAdapter;
  @Bean AppendAllCommentAdapter replyAdapter;

  public AllCommentListsItemView(Context context) {
    super(context);
    setBackgroundColor(Color.WHITE);
  }

  @Override public void bind(GoodsDetailAllCommentModel.CommentResultsBean item) {
    if(!TextUtils.isEmpty(item.getImg_s())){
      Picasso.with(getContext())
              .load(item.getImg_s())
              .placeholder(R.drawable.ally_detail)
              .transform(new CircleTransform())
              .into(personHead);
    }else{
      Picasso.with(getContext())
              .load(R.mipmap.bg_img_default)
              .transform(new CircleTransform())
              .into(personHead);
    }

    userName.setText(CommonUtils.maskPhone(item.getNickname()));
    ratingBar.setCountSelected(item.getStar());
    evaluationText.setText(item.getBody());
    buyDate.setText(item.getAddtime());
    if(!TextUtils.isEmpty(item.getSpec_des())){
      purchaseStyle.setText("购买款式："+item.getSpec_des());
    }else{
      // Cleared rather than left alone so a recycled row does not show the previous comment's
      // variant.
      purchaseStyle.setText("");
    }
    List<GoodsDetailAllCommentModel.CommentResultsBean.ImgsBean> imgs = item.getImgs();
    if (imgs != null && imgs.size() > 0) {
      // Setup runs once per view: a RecyclerView keeps its layout manager and adapter across
      // rebinds, so only setData is repeated.
      if (imgLayoutManager == null) {
        imgLayoutManager = new LinearLayoutManager(getContext());
        imgLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        imgList.setLayoutManager(imgLayoutManager);

        imgList.setAdapter(imgAdapter);
      }
      imgList.setVisibility(VISIBLE);
      imgAdapter.setData(imgs);
    } else {
      imgList.setVisibility(GONE);
    }

    List<GoodsDetailAllCommentModel.CommentResultsBean.ReplysBean> replys = item.getReplys();
    if (replys != null && replys.size() > 0) {
      // Each reply gets the parent comment's star count, because AppendAllCommentView reads its
      // rating from the reply item; for example, a 4-star comment shows 4 stars on all its
      // replies.
      for (int i = 0;i < replys.size();i++){
        replys.get(i).setStar(item.getStar());
      }
      if (replyLayoutManager == null) {
        replyLayoutManager = new LinearLayoutManager(getContext());
        replyLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        moreCommentList.setLayoutManager(replyLayoutManager);
        moreCommentList.setAdapter(replyAdapter);
      }
      moreCommentList.setVisibility(VISIBLE);
      replyAdapter.setData(replys);
    } else {
      moreCommentList.setVisibility(GONE);
    }

  }

}
