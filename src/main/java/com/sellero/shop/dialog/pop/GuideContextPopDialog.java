package com.sellero.shop.dialog.pop;

import android.content.Context;

/**
 * The private context field hides the inherited one; setContext leaves the built view's context
 * unchanged.
 */
public final class GuideContextPopDialog extends GuidePopDialog
{
  private Context context;

  private GuideContextPopDialog(Context context) {
    super(context);
    this.context = context;
    init();
  }

  public static GuideContextPopDialog create(Context context) {
    return new GuideContextPopDialog(context);
  }

  private void init() {
  }

  public void setContext(Context context) {
    this.context = context;
    init();
  }
}
