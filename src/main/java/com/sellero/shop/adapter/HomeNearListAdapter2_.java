/*
 * Supplies HomeNearListAdapter2 with a Context: create reaches the private constructor, which
 * stores it in rootContext, and bindContext copies it to the parent; setContext repeats both
 * steps.
 */
package com.sellero.shop.adapter;

import android.content.Context;

/** Subclass of {@link HomeNearListAdapter2} with its root context injected. */
public final class HomeNearListAdapter2_ extends HomeNearListAdapter2 {
  private Context rootContext;

  private HomeNearListAdapter2_(Context context) {
      this.rootContext = context;
      bindContext();
  }

  public static HomeNearListAdapter2_ create(Context context) {
    return new HomeNearListAdapter2_(context);
  }

  private void bindContext() {
      this.context = rootContext;
  }

  public void setContext(Context context) {
      this.rootContext = context;
      bindContext();
  }
}
