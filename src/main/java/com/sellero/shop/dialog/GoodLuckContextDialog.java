package com.sellero.shop.dialog;

import android.content.Context;

/**
 * Built only through create(); setContext changes this class's field, not the context the dialog
 * was built with.
 */
public final class GoodLuckContextDialog extends GoodLuckDialog
{
  private Context context;

  private GoodLuckContextDialog(Context context) {
    super(context);
    this.context = context;
    init();
  }

  public static GoodLuckContextDialog create(Context context) {
    return new GoodLuckContextDialog(context);
  }

  private void init() {
  }

  public void setContext(Context context) {
    this.context = context;
    init();
  }
}
