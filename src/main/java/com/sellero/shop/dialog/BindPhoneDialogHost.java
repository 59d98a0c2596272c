package com.sellero.shop.dialog;

import android.content.Context;

public final class BindPhoneDialogHost extends BindPhoneDialog {
  private Context context;

  private BindPhoneDialogHost(final Context context) {
    super(context);
    this.context = context;
    init();
  }

  public static BindPhoneDialogHost create(final Context context) {
    return new BindPhoneDialogHost(context);
  }

  private void init() {
  }

  /**
   * This changes only this field. getContext still returns the context from construction.
   */
  public void setContext(final Context context) {
    this.context = context;
    init();
  }

}
