package com.sellero.shop.dialog;

import android.content.Context;

public final class BindYlhPhoneDialogHost extends BindYlhPhoneDialog {
  private Context context;

  private BindYlhPhoneDialogHost(final Context context) {
    // super(context) already sets phoneView and attaches the view before this field is assigned.
    super(context);
    this.context = context;
    init();
  }

  public static BindYlhPhoneDialogHost create(final Context context) {
    return new BindYlhPhoneDialogHost(context);
  }

  private void init() {
  }

  public void setContext(final Context context) {
    this.context = context;
    init();
  }

}
