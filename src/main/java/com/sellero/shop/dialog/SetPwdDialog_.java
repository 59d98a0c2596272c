/*
 * Gives SetPwdDialog a private constructor reached only through create, which stores the passed
 * context in a field that setContext can replace before rerunning init.
 */
package com.sellero.shop.dialog;

import android.content.Context;

public final class SetPwdDialog_ extends SetPwdDialog {
  private Context context;

  private SetPwdDialog_(final Context context) {
    super(context);
    this.context = context;
    init();
  }

  public static SetPwdDialog_ create(final Context context) {
    return new SetPwdDialog_(context);
  }

  private void init() {
  }

  public void setContext(final Context context) {
    this.context = context;
    init();
  }

}
