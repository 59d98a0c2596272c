package com.sellero.shop.dialog.pop;

import android.content.Context;

/**
 * Built only via create(); the private context field hides the inherited one, leaving the built
 * view unchanged.
 */
public final class UserCodeMoreContextPopDialog extends UserCodeMorePopDialog
{
  private Context context;

  private UserCodeMoreContextPopDialog(Context context) {
    super(context);
    this.context = context;
    init();
  }

  public static UserCodeMoreContextPopDialog create(Context context) {
    return new UserCodeMoreContextPopDialog(context);
  }

  private void init() {
  }

  public void setContext(Context context) {
    this.context = context;
    init();
  }
}
