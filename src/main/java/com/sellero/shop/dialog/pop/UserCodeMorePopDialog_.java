/*
 * Makes UserCodeMorePopDialog instances only through create, as the constructor is private, and
 * holds the context in its own field, which setContext swaps before calling init again.
 */
package com.sellero.shop.dialog.pop;

import android.content.Context;

public final class UserCodeMorePopDialog_ extends UserCodeMorePopDialog
{
  private Context context;

  private UserCodeMorePopDialog_(Context context) {
    super(context);
    this.context = context;
    init();
  }

  public static UserCodeMorePopDialog_ create(Context context) {
    return new UserCodeMorePopDialog_(context);
  }

  private void init() {
  }

  public void setContext(Context context) {
    this.context = context;
    init();
  }
}
