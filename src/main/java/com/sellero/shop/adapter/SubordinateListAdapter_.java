/*
 * Built only through create; rootContext is copied into the inherited context field in the
 * constructor and again whenever setContext is called.
 */
package com.sellero.shop.adapter;

import android.content.Context;

/** Subclass of {@link SubordinateListAdapter} with its root context injected. */
public final class SubordinateListAdapter_ extends SubordinateListAdapter {
  private Context rootContext;

  private SubordinateListAdapter_(Context context) {
      this.rootContext = context;
      bindContext();
  }

  public static SubordinateListAdapter_ create(Context context) {
    return new SubordinateListAdapter_(context);
  }

  private void bindContext() {
      this.context = rootContext;
  }

  public void setContext(Context context) {
      // Must be set before bindContext, which reads rootContext at call time; otherwise the
      // inherited field keeps the earlier context.
      this.rootContext = context;
      bindContext();
  }
}
