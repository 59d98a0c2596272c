package com.sellero.shop.dialog;

import android.content.Context;

public final class SetPwdDialogHost extends SetPwdDialog {
  private Context context;

  private SetPwdDialogHost(final Context context) {
    super(context);
    this.context = context;
    init();
  }

  public static SetPwdDialogHost create(final Context context) {
    return new SetPwdDialogHost(context);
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
