/*
 * Supplies a Context to AllCommentsAdapter: the private constructor, reached only through create,
 * stores it in rootContext, and bindContext copies it into the parent's context field; setContext
 * repeats both steps.
 */
package com.sellero.shop.adapter;

import android.content.Context;

/** Subclass of {@link AllCommentsAdapter} with its root context injected. */
public final class AllCommentsAdapter_ extends AllCommentsAdapter {
  private Context rootContext;

  private AllCommentsAdapter_(Context context) {
      this.rootContext = context;
      bindContext();
  }

  public static AllCommentsAdapter_ create(Context context) {
    return new AllCommentsAdapter_(context);
  }

  private void bindContext() {
      this.context = rootContext;
  }

  public void setContext(Context context) {
      this.rootContext = context;
      bindContext();
  }
}
