package com.sellero.shop.dialog;

import android.content.Context;

public final class ContextDialogHost extends HongBaoDialog {
  private Context context;

  private ContextDialogHost(final Context context) {
    super(context);
    this.context = context;
    init();
  }

  /**
   * This is the only way to construct the class, because the constructor is private.
   */
  public static ContextDialogHost create(final Context context) {
    return new ContextDialogHost(context);
  }

  private void init() {
  }

  public void setContext(final Context context) {
    this.context = context;
    init();
  }

}
