package com.sellero.shop.dialog.pop;

import android.content.Context;

/**
 * Built only via create(); the private context field hides the inherited one, leaving the built
 * view unchanged.
 */
public final class HomeIndexMoreContextPopDialog extends HomeIndexMorePopDialog
{
  private Context context;

  private HomeIndexMoreContextPopDialog(Context context) {
    super(context);
    this.context = context;
    init();
  }

  public static HomeIndexMoreContextPopDialog create(Context context) {
    return new HomeIndexMoreContextPopDialog(context);
  }

  private void init() {
  }

  public void setContext(Context context) {
    this.context = context;
    init();
  }
}
