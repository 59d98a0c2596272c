/*
 * Shows one reply of a CommentListsBean comment: star rating, body, time, a reply-type label and,
 * when present, a horizontal strip of its pictures. Its layout and fields match
 * AppendAllCommentView, but it binds the CommentListsBean types and uses AppendImgsAdapter.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.R;
import com.sellero.shop.adapter.AppendImgsAdapter;
import com.sellero.shop.rpc.bean.CommentListsBean;
import com.example.xlhratingbar_lib.XLHRatingBar;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_comment)
public class AppendCommentView extends AutoRelativeLayout
    implements ItemBinder<CommentListsBean.ReplysBean> {

  @ViewById XLHRatingBar ratingBar;
  @ViewById RecyclerView imgList;
  @ViewById public View separatorView;
  @ViewById TextView bodyText;
  @ViewById TextView addTimeText;
  @ViewById TextView replyTypeText;
  /**
   * Stays null until the first bind with pictures; after that the strip keeps its layout manager
   * and adapter, and only the data changes.
   */
  LinearLayoutManager imgLayoutManager;
  @Bean AppendImgsAdapter imgAdapter;
  private List<CommentListsBean.ReplysBean> replies;

  public AppendCommentView(Context context) {
    super(context);
    setBackgroundColor(Color.TRANSPARENT);
  }

  @Override public void bind(CommentListsBean.ReplysBean item) {
    List<CommentListsBean.ReplysBean.ImgsBeanX> imgs = item.getImgs();
    ratingBar.setCountSelected(item.getStar());
    bodyText.setText(item.getBody());
    addTimeText.setText(item.getAddtime());

    // Each of 0, 1 and 2 gets its own fixed label; other values set empty text so no label
    // survives from a recycled reply.
    int reply_type = item.getReply_type();
    if(reply_type == 0){
      replyTypeText.setText("追加评论");
    }else if(reply_type == 1){
      replyTypeText.setText("小白");
    }else if(reply_type == 2){
      replyTypeText.setText("卖家");
    }else{
      replyTypeText.setText("");
    }

    if (imgs != null && imgs.size() > 0) {
      if (imgLayoutManager == null) {
        imgLayoutManager = new LinearLayoutManager(getContext());
        imgLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        imgList.setLayoutManager(imgLayoutManager);

        imgList.setAdapter(imgAdapter);
      }
      imgList.setVisibility(VISIBLE);
      imgAdapter.setData(imgs);
    } else {
      // Hidden for a null or empty list, which also covers a row recycled from a reply that had
      // pictures.
      imgList.setVisibility(GONE);
    }
  }

  public void setData(List<CommentListsBean.ReplysBean> replies){
    this.replies = replies;
  }
}
