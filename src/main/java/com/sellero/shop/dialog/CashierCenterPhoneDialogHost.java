package com.sellero.shop.dialog;

import android.content.Context;

public final class CashierCenterPhoneDialogHost extends CashierCenterPhoneDialog {
  private Context context;

  private CashierCenterPhoneDialogHost(final Context context) {
    // super(context) has already built and attached the whole view before this field is set.
    super(context);
    this.context = context;
    init();
  }

  public static CashierCenterPhoneDialogHost create(final Context context) {
    return new CashierCenterPhoneDialogHost(context);
  }

  private void init() {
  }

  public void setContext(final Context context) {
    this.context = context;
    init();
  }

}
