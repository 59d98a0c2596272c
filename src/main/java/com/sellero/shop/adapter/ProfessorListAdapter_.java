/*
 * Built only through create; rootContext is copied into the inherited context field when
 * constructed and again on every setContext call.
 */
package com.sellero.shop.adapter;

import android.content.Context;

/** Subclass of {@link ProfessorListAdapter} with its root context injected. */
public final class ProfessorListAdapter_ extends ProfessorListAdapter {
  private Context rootContext;

  private ProfessorListAdapter_(Context context) {
      this.rootContext = context;
      bindContext();
  }

  public static ProfessorListAdapter_ create(Context context) {
    return new ProfessorListAdapter_(context);
  }

  private void bindContext() {
      this.context = rootContext;
  }

  public void setContext(Context context) {
      // Must be set before bindContext, which copies the current rootContext; the other order
      // keeps the old context in the inherited field.
      this.rootContext = context;
      bindContext();
  }
}
