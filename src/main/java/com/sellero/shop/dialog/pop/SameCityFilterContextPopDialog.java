package com.sellero.shop.dialog.pop;

import android.content.Context;

/**
 * Built only via create(); the private context field hides the inherited one, leaving the built
 * view unchanged.
 */
public final class SameCityFilterContextPopDialog extends SameCityFilterPopDialog
{
  private Context context;

  private SameCityFilterContextPopDialog(Context context) {
    super(context);
    this.context = context;
    init();
  }

  public static SameCityFilterContextPopDialog create(Context context) {
    return new SameCityFilterContextPopDialog(context);
  }

  private void init() {
  }

  public void setContext(Context context) {
    this.context = context;
    init();
  }
}
