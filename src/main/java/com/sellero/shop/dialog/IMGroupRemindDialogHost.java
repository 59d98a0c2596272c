package com.sellero.shop.dialog;

import android.content.Context;

public final class IMGroupRemindDialogHost extends IMGroupRemindDialog {
  private Context context;

  private IMGroupRemindDialogHost(final Context context) {
    // super(context) has already built and attached the whole view before this context field is
    // set.
    super(context);
    this.context = context;
    init();
  }

  public static IMGroupRemindDialogHost create(final Context context) {
    return new IMGroupRemindDialogHost(context);
  }

  private void init() {
  }

  public void setContext(final Context context) {
    this.context = context;
    init();
  }

}
