/*
 * Creates a JdsIndexAdapter through create; the Context is stored in rootContext, and bindContext
 * copies it into the inherited context field on construction and on every setContext call.
 */
package com.sellero.shop.adapter;

import android.content.Context;

/** Subclass of {@link JdsIndexAdapter} with its root context injected. */
public final class JdsIndexAdapter_ extends JdsIndexAdapter {
  private Context rootContext;

  private JdsIndexAdapter_(Context context) {
      this.rootContext = context;
      bindContext();
  }

  public static JdsIndexAdapter_ create(Context context) {
    return new JdsIndexAdapter_(context);
  }

  private void bindContext() {
      this.context = rootContext;
  }

  public void setContext(Context context) {
      this.rootContext = context;
      bindContext();
  }
}
