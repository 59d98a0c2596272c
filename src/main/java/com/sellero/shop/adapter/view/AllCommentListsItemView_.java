/*
 * Completes AllCommentListsItemView by creating its two nested adapters, inflating the comment row
 * layout into the view and resolving each view field by id. The constructor runs init, which
 * registers this view for view changes and creates the adapters. The first onFinishInflate, called
 * by build or the framework, inflates the layout and then triggers onViewChanged.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.adapter.AllImgsAdapter_;
import com.sellero.shop.adapter.AppendAllCommentAdapter_;
import com.example.xlhratingbar_lib.XLHRatingBar;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AllCommentListsItemView_ extends AllCommentListsItemView implements OnViewChangedListener {

  private boolean viewInflated = false;

  private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

  public AllCommentListsItemView_(Context context) {
    super(context);
    init();
  }

  public static AllCommentListsItemView build(Context context) {
    AllCommentListsItemView_ instance = new AllCommentListsItemView_(context);
    instance.onFinishInflate();
    return instance;
  }

  @Override public void onFinishInflate() {
    // Guarded so that the call from build and any later framework call inflate only once; a second
    // inflation would add a duplicate set of children.
    if (!viewInflated) {
      viewInflated = true;
      inflate(getContext(), R.layout.view_item_comment_lists_layout, this);
      notifier.notifyViewChanged(new HasViews() { public View findViewById(int id) { return AllCommentListsItemView_.this.findViewById(id); } });
    }
    super.onFinishInflate();
  }

  private void init() {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // The adapters exist before any view lookup, so they are ready when bind first attaches them.
    imgAdapter = AllImgsAdapter_.create(getContext());
    replyAdapter = AppendAllCommentAdapter_.create(getContext());
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override public void onViewChanged(HasViews hasViews) {
    personHead = (ImageView) hasViews.findViewById(R.id.person_head);
    // The separator keeps the plain View type, so no cast is needed.
    separatorView = hasViews.findViewById(R.id.view);
    userName = (TextView) hasViews.findViewById(R.id.user_name);
    evaluationText = (TextView) hasViews.findViewById(R.id.user_evaluation_item);
    buyDate = (TextView) hasViews.findViewById(R.id.tv_buy_date);
    purchaseStyle = (TextView) hasViews.findViewById(R.id.purchase_style);
    ratingBar = (XLHRatingBar) hasViews.findViewById(R.id.list_comment_ratingbar);
    imgList = (RecyclerView) hasViews.findViewById(R.id.recyclerview);
    moreCommentList = (RecyclerView) hasViews.findViewById(R.id.rv_more_comment);
  }
}
