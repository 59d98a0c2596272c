/*
 * Finishes AppendAllCommentView: it creates the picture adapter, inflates the reply layout into
 * the view and looks up each field by its id. The constructor's init creates the adapter and
 * registers the view. The first onFinishInflate, from build or the framework, inflates and then
 * runs onViewChanged, so bind is only usable after that.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.adapter.AllAppendImgsAdapter_;
import com.example.xlhratingbar_lib.XLHRatingBar;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AppendAllCommentView_ extends AppendAllCommentView implements OnViewChangedListener {

  private boolean viewInflated = false;

  private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

  public AppendAllCommentView_(Context context) {
    super(context);
    init();
  }

  public static AppendAllCommentView build(Context context) {
    AppendAllCommentView_ instance = new AppendAllCommentView_(context);
    instance.onFinishInflate();
    return instance;
  }

  @Override public void onFinishInflate() {
    // The flag limits inflation to one time even when both build and the framework call this
    // method.
    if (!viewInflated) {
      viewInflated = true;
      inflate(getContext(), R.layout.item_comment, this);
      notifier.notifyViewChanged(new HasViews() { public View findViewById(int id) { return AppendAllCommentView_.this.findViewById(id); } });
    }
    super.onFinishInflate();
  }

  private void init() {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Created before the layout exists so bind can attach it on its first call.
    imgAdapter = AllAppendImgsAdapter_.create(getContext());
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override public void onViewChanged(HasViews hasViews) {
    ratingBar = (XLHRatingBar) hasViews.findViewById(R.id.append_list_comment_ratingbar);
    imgList = (RecyclerView) hasViews.findViewById(R.id.append_recyclerview);
    separatorView = hasViews.findViewById(R.id.view);
    bodyText = (TextView) hasViews.findViewById(R.id.append_user_evaluation_item);
    addTimeText = (TextView) hasViews.findViewById(R.id.append_tv_buy_date);
    // The reply-type label is held in the view whose id is tv_username.
    replyTypeText = (TextView) hasViews.findViewById(R.id.tv_username);
  }
}
