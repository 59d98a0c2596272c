package com.sellero.shop.dialog.pop;

import android.content.Context;

/**
 * The private context field hides the inherited one; setContext leaves the built view's context
 * unchanged.
 */
public final class SameCityContextPopDialog extends SameCityPopDialog
{
  private Context context;

  private SameCityContextPopDialog(Context context) {
    super(context);
    this.context = context;
    init();
  }

  public static SameCityContextPopDialog create(Context context) {
    return new SameCityContextPopDialog(context);
  }

  private void init() {
  }

  public void setContext(Context context) {
    this.context = context;
    init();
  }
}
