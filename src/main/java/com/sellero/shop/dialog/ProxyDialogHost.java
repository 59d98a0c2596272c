package com.sellero.shop.dialog;

import android.content.Context;

public final class ProxyDialogHost extends ProxyDialog {
  private Context context;

  private ProxyDialogHost(final Context context) {
    // super(context) has already built and attached the view before this field is set.
    super(context);
    this.context = context;
    init();
  }

  public static ProxyDialogHost create(final Context context) {
    return new ProxyDialogHost(context);
  }

  private void init() {
  }

  public void setContext(final Context context) {
    this.context = context;
    init();
  }

}
