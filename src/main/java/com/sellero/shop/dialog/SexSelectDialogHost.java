package com.sellero.shop.dialog;

import android.content.Context;

public final class SexSelectDialogHost extends SexSelectDialog {
  private Context context;

  private SexSelectDialogHost(final Context context) {
    super(context);
    this.context = context;
    init();
  }

  public static SexSelectDialogHost create(final Context context) {
    return new SexSelectDialogHost(context);
  }

  private void init() {
  }

  /**
   * This changes only this field. getContext still returns the context from construction.
   */
  public void setContext(final Context context) {
    this.context = context;
    init();
  }

}
