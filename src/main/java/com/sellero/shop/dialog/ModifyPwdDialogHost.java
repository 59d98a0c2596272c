package com.sellero.shop.dialog;

import android.content.Context;

public final class ModifyPwdDialogHost extends ModifyPwdDialog {
  private Context context;

  /**
   * super(context) has already attached the view before init or this field assignment runs.
   */
  private ModifyPwdDialogHost(final Context context) {
    super(context);
    this.context = context;
    init();
  }

  public static ModifyPwdDialogHost create(final Context context) {
    return new ModifyPwdDialogHost(context);
  }

  private void init() {
  }

  public void setContext(final Context context) {
    this.context = context;
    init();
  }

}
