/*
 * Produces HomeIndexMorePopDialog instances only via the create factory, because the constructor
 * is private, holding the context in its own field; setContext swaps it and reruns init.
 */
package com.sellero.shop.dialog.pop;

import android.content.Context;

public final class HomeIndexMorePopDialog_ extends HomeIndexMorePopDialog
{
  private Context context;

  private HomeIndexMorePopDialog_(Context context) {
    super(context);
    this.context = context;
    init();
  }

  public static HomeIndexMorePopDialog_ create(Context context) {
    return new HomeIndexMorePopDialog_(context);
  }

  private void init() {
  }

  public void setContext(Context context) {
    this.context = context;
    init();
  }
}
