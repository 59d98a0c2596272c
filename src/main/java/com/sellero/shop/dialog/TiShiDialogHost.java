package com.sellero.shop.dialog;

import android.content.Context;

public final class TiShiDialogHost extends TiShiDialog {
  private Context context;

  private TiShiDialogHost(final Context context) {
    super(context);
    this.context = context;
    init();
  }

  /**
   * create is the only way to construct, because the constructor is private.
   */
  public static TiShiDialogHost create(final Context context) {
    return new TiShiDialogHost(context);
  }

  private void init() {
  }

  public void setContext(final Context context) {
    this.context = context;
    init();
  }

}
