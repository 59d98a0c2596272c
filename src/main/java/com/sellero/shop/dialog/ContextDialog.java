package com.sellero.shop.dialog;

import android.content.Context;

/**
 * Built only through create(); setContext replaces this class's own context field and runs init
 * again.
 */
public final class ContextDialog extends DeleteIMChatGroupDialog
{
  private Context context;

  private ContextDialog(Context context) {
    super(context);
    this.context = context;
    init();
  }

  public static ContextDialog create(Context context) {
    return new ContextDialog(context);
  }

  private void init() {
  }

  public void setContext(Context context) {
    this.context = context;
    init();
  }
}
