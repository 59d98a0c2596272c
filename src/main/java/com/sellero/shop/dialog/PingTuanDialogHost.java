package com.sellero.shop.dialog;

import android.content.Context;

public final class PingTuanDialogHost extends PingTuanDialog {
  private Context context;

  private PingTuanDialogHost(final Context context) {
    super(context);
    this.context = context;
    init();
  }

  public static PingTuanDialogHost create(final Context context) {
    return new PingTuanDialogHost(context);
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
