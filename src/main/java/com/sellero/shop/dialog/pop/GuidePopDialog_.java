/*
 * Builds GuidePopDialog instances through create, since the constructor is private, and stores the
 * given context locally; setContext replaces that context and calls init again.
 */
package com.sellero.shop.dialog.pop;

import android.content.Context;

public final class GuidePopDialog_ extends GuidePopDialog
{
  private Context context;

  private GuidePopDialog_(Context context) {
    super(context);
    this.context = context;
    init();
  }

  public static GuidePopDialog_ create(Context context) {
    return new GuidePopDialog_(context);
  }

  private void init() {
  }

  public void setContext(Context context) {
    this.context = context;
    init();
  }
}
