package com.sellero.shop.dialog;

import android.content.Context;

public final class BindYlhPhoneDialog_ extends BindYlhPhoneDialog {
  private Context context;

  private BindYlhPhoneDialog_(final Context context) {
    // super(context) already sets phoneView and attaches the view before this field is assigned.
    super(context);
    this.context = context;
    init();
  }

  public static BindYlhPhoneDialog_ create(final Context context) {
    return new BindYlhPhoneDialog_(context);
  }

  private void init() {
  }

  public void setContext(final Context context) {
    this.context = context;
    init();
  }

}
