package com.sellero.shop.dialog;

import android.content.Context;

public final class AddIMChatGroupDialogHost extends AddIMChatGroupDialog {
  private Context context;

  private AddIMChatGroupDialogHost(final Context context) {
    // super(context) already sets groupView through createView before this field is assigned.
    super(context);
    this.context = context;
    init();
  }

  public static AddIMChatGroupDialogHost create(final Context context) {
    return new AddIMChatGroupDialogHost(context);
  }

  private void init() {
  }

  public void setContext(final Context context) {
    this.context = context;
    init();
  }

}
