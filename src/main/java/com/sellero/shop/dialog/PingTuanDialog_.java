/*
 * Wraps the parent with create as the only way to build it, since the constructor is private, and
 * keeps a separate context field that setContext can replace.
 */
package com.sellero.shop.dialog;

import android.content.Context;

public final class PingTuanDialog_ extends PingTuanDialog {
  private Context context;

  private PingTuanDialog_(final Context context) {
    super(context);
    this.context = context;
    init();
  }

  public static PingTuanDialog_ create(final Context context) {
    return new PingTuanDialog_(context);
  }

  /**
   * init is called both at construction and after every setContext.
   */
  private void init() {
  }

  public void setContext(final Context context) {
    this.context = context;
    init();
  }

}
