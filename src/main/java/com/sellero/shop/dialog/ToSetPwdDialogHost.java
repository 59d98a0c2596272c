package com.sellero.shop.dialog;

import android.content.Context;

public final class ToSetPwdDialogHost extends ToSetPwdDialog {
  private Context context;

  private ToSetPwdDialogHost(final Context context) {
    super(context);
    this.context = context;
    init();
  }

  public static ToSetPwdDialogHost create(final Context context) {
    return new ToSetPwdDialogHost(context);
  }

  private void init() {
  }

  /**
   * This changes only this field. getContext still returns the dialog's original context.
   */
  public void setContext(final Context context) {
    this.context = context;
    init();
  }

}
