package com.sellero.shop.dialog;

import android.content.Context;

public final class InputTryDialogHost extends InputTryDialog {
  private Context context;

  private InputTryDialogHost(final Context context) {
    // The view already exists when super returns, because BaseDialog builds it in its constructor.
    super(context);
    this.context = context;
    init();
  }

  public static InputTryDialogHost create(final Context context) {
    return new InputTryDialogHost(context);
  }

  private void init() {
  }

  public void setContext(final Context context) {
    this.context = context;
    init();
  }

}
