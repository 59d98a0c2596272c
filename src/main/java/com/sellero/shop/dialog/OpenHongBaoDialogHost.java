package com.sellero.shop.dialog;

import android.content.Context;

public final class OpenHongBaoDialogHost extends OpenHongBaoDialog {
  private Context context;

  private OpenHongBaoDialogHost(final Context context) {
    super(context);
    this.context = context;
    init();
  }

  /**
   * create is the only entry point, because the constructor is private.
   */
  public static OpenHongBaoDialogHost create(final Context context) {
    return new OpenHongBaoDialogHost(context);
  }

  private void init() {
  }

  public void setContext(final Context context) {
    this.context = context;
    init();
  }

}
