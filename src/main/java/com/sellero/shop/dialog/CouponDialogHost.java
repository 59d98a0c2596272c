package com.sellero.shop.dialog;

import android.content.Context;

public final class CouponDialogHost extends CouponDialog {
  private Context context;

  private CouponDialogHost(final Context context) {
    super(context);
    this.context = context;
    init();
  }

  public static CouponDialogHost create(final Context context) {
    return new CouponDialogHost(context);
  }

  private void init() {
  }

  /**
   * This changes only this field. getContext still returns the dialog's original context.
   */
  public void setContext(final Context context) {
    this.context = context;
    init();
  }

}
