package com.sellero.shop.dialog;

import android.content.Context;

public final class InputDialogHost extends InputDialog {
  private Context context;

  private InputDialogHost(final Context context) {
    // super(context) has already built and attached the view before this field is set.
    super(context);
    this.context = context;
    init();
  }

  public static InputDialogHost create(final Context context) {
    return new InputDialogHost(context);
  }

  private void init() {
  }

  public void setContext(final Context context) {
    this.context = context;
    init();
  }

}
