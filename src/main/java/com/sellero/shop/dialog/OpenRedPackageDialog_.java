/*
 * Adds only a factory and a private context field; the context given to create is kept in that
 * field, and setContext replaces it and reruns the empty init.
 */
package com.sellero.shop.dialog;

import android.content.Context;

public final class OpenRedPackageDialog_ extends OpenRedPackageDialog {
  private Context context;

  private OpenRedPackageDialog_(final Context context) {
    super(context);
    this.context = context;
    init();
  }

  public static OpenRedPackageDialog_ create(final Context context) {
    return new OpenRedPackageDialog_(context);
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
