package com.sellero.shop.dialog;

import android.content.Context;

public final class OpenRedPackageDialogHost extends OpenRedPackageDialog {
  private Context context;

  private OpenRedPackageDialogHost(final Context context) {
    super(context);
    this.context = context;
    init();
  }

  public static OpenRedPackageDialogHost create(final Context context) {
    return new OpenRedPackageDialogHost(context);
  }

  /**
   * init is called both after construction and after each setContext call.
   */
  private void init() {
  }

  public void setContext(final Context context) {
    this.context = context;
    init();
  }

}
