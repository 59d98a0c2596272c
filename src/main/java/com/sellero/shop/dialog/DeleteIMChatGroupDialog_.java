/*
 * Built only through create; the context is handed to the superclass constructor and also kept in
 * a private field here.
 */
package com.sellero.shop.dialog;

import android.content.Context;

public final class DeleteIMChatGroupDialog_ extends DeleteIMChatGroupDialog
{
  private Context context;

  private DeleteIMChatGroupDialog_(Context context) {
    // Java requires this call to run before the field below is assigned.
    super(context);
    this.context = context;
    init();
  }

  public static DeleteIMChatGroupDialog_ create(Context context) {
    return new DeleteIMChatGroupDialog_(context);
  }

  private void init() {
  }

  public void setContext(Context context) {
    this.context = context;
    init();
  }
}
