package com.sellero.shop.dialog;

import android.content.Context;

public final class DailyGiftDialogHost extends DailyGiftDialog {
  private Context context;

  private DailyGiftDialogHost(final Context context) {
    super(context);
    this.context = context;
    init();
  }

  public static DailyGiftDialogHost create(final Context context) {
    // create is the only way to construct, because the constructor is private.
    return new DailyGiftDialogHost(context);
  }

  private void init() {
  }

  public void setContext(final Context context) {
    this.context = context;
    init();
  }

}
