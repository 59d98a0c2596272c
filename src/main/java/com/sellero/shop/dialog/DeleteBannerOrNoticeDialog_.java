/*
 * Built only through create, which forwards the context to the superclass constructor and then
 * stores its own copy in a private field.
 */
package com.sellero.shop.dialog;

import android.content.Context;

public final class DeleteBannerOrNoticeDialog_ extends DeleteBannerOrNoticeDialog {
  private Context context;

  private DeleteBannerOrNoticeDialog_(final Context context) {
    // Java requires this to run before the private field below is assigned.
    super(context);
    this.context = context;
    init();
  }

  public static DeleteBannerOrNoticeDialog_ create(final Context context) {
    return new DeleteBannerOrNoticeDialog_(context);
  }

  private void init() {
  }

  public void setContext(final Context context) {
    this.context = context;
    init();
  }

}
