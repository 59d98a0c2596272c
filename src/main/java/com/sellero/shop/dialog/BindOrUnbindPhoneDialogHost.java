package com.sellero.shop.dialog;

import android.content.Context;

public final class BindOrUnbindPhoneDialogHost extends BindOrUnbindPhoneDialog {
  private Context context;

  private BindOrUnbindPhoneDialogHost(final Context context) {
    // super(context) has already built and attached the whole view before this field is set.
    super(context);
    this.context = context;
    init();
  }

  public static BindOrUnbindPhoneDialogHost create(final Context context) {
    return new BindOrUnbindPhoneDialogHost(context);
  }

  private void init() {
  }

  public void setContext(final Context context) {
    this.context = context;
    init();
  }

}
