/*
 * Subclass that only adds a factory and its own context field; create calls the private
 * constructor, which runs the parent constructor, stores the context and calls the empty init.
 */
package com.sellero.shop.dialog;

import android.content.Context;

public final class AddIMChatGroupDialog_ extends AddIMChatGroupDialog {
  private Context context;

  private AddIMChatGroupDialog_(final Context context) {
    // super(context) already sets groupView through createView before this field is assigned.
    super(context);
    this.context = context;
    init();
  }

  public static AddIMChatGroupDialog_ create(final Context context) {
    return new AddIMChatGroupDialog_(context);
  }

  private void init() {
  }

  public void setContext(final Context context) {
    this.context = context;
    init();
  }

}
