package com.sellero.shop.dialog;

import android.content.Context;

public final class ChangebindYlhPhoneDialogHost extends ChangebindYlhPhoneDialog {
  private Context context;

  private ChangebindYlhPhoneDialogHost(final Context context) {
    // super(context) has already built and attached the whole view before this field is set.
    super(context);
    this.context = context;
    init();
  }

  public static ChangebindYlhPhoneDialogHost create(final Context context) {
    return new ChangebindYlhPhoneDialogHost(context);
  }

  private void init() {
  }

  public void setContext(final Context context) {
    this.context = context;
    init();
  }

}
