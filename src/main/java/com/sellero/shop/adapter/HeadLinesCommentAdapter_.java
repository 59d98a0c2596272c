/*
 * Produces a HeadLinesCommentAdapter through newInstance; the given Context is kept in
 * boundContext and pushed into the parent's context field by init, both at construction and on
 * setContext.
 */
package com.sellero.shop.adapter;

import android.content.Context;

public final class HeadLinesCommentAdapter_ extends com.sellero.shop.adapter.HeadLinesCommentAdapter {

  private Context boundContext;

  private HeadLinesCommentAdapter_(Context context) {
    boundContext = context;
    init();
  }

  public static HeadLinesCommentAdapter_ newInstance(Context context) {
    return new HeadLinesCommentAdapter_(context);
  }

  // hands the bound context to the adapter's root context field
  private void init() {
    context = boundContext;
  }

  public void setContext(Context context) {
    boundContext = context;
    init();
  }
}
