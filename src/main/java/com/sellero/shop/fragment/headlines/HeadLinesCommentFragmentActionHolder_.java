/*
 * Creates the holder with an activity context assigned straight to the inherited context field,
 * and makes the lifecycle methods public.
 */
package com.sellero.shop.fragment.headlines;

import android.content.Context;

public final class HeadLinesCommentFragmentActionHolder_ extends HeadLinesCommentFragmentActionHolder {
  private Context activityContext;

  private HeadLinesCommentFragmentActionHolder_(Context activityContext) {
    this.activityContext = activityContext;
    applyContext();
  }

  public static HeadLinesCommentFragmentActionHolder_ create(Context activityContext) {
    return new HeadLinesCommentFragmentActionHolder_(activityContext);
  }

  private void applyContext() {
    context = activityContext;
  }

  /**
   * Only the context changes; a transaction begun by an earlier init keeps the old activity's
   * fragment manager, so call init again after this.
   */
  public void setActivityContext(Context activityContext) {
    this.activityContext = activityContext;
    applyContext();
  }

  @Override
  public void init() {
    super.init();
  }

  @Override
  public void init(String tag) {
    super.init(tag);
  }

  @Override
  public void build(Runnable Started) {
    super.build(Started);
  }

  @Override
  public void execute() {
    super.execute();
  }
}
