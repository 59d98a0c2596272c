package com.sellero.shop.adapter;

import android.content.Context;

/**
 * Builds the comment adapter with an explicit Context instead of annotation injection.
 */
public final class HeadLinesCommentAdapterBuilder extends com.sellero.shop.adapter.HeadLinesCommentAdapter {

  private Context boundContext;

  private HeadLinesCommentAdapterBuilder(Context context) {
    boundContext = context;
    init();
  }

  public static HeadLinesCommentAdapterBuilder newInstance(Context context) {
    return new HeadLinesCommentAdapterBuilder(context);
  }

  // hands the bound context to the adapter's root context field
  private void init() {
    context = boundContext;
  }

  /**
   * Only comment views created after this call use the new context.
   */
  public void setContext(Context context) {
    boundContext = context;
    init();
  }
}
