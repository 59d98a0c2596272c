/*
 * Creates ChatMorePopDialog instances only through the create factory, as the constructor is
 * private, keeping the context in a field that setContext replaces before rerunning init.
 */
package com.sellero.shop.dialog.pop;

import android.content.Context;

public final class ChatMorePopDialog_ extends ChatMorePopDialog
{
  private Context context;

  private ChatMorePopDialog_(Context context) {
    super(context);
    this.context = context;
    init();
  }

  public static ChatMorePopDialog_ create(Context context) {
    return new ChatMorePopDialog_(context);
  }

  private void init() {
  }

  public void setContext(Context context) {
    this.context = context;
    init();
  }
}
