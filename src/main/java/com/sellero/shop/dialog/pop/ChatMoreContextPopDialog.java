package com.sellero.shop.dialog.pop;

import android.content.Context;

/**
 * The private context field hides the inherited one; setContext leaves the built view's context
 * unchanged.
 */
public final class ChatMoreContextPopDialog extends ChatMorePopDialog
{
  private Context context;

  private ChatMoreContextPopDialog(Context context) {
    super(context);
    this.context = context;
    init();
  }

  public static ChatMoreContextPopDialog create(Context context) {
    return new ChatMoreContextPopDialog(context);
  }

  private void init() {
  }

  public void setContext(Context context) {
    this.context = context;
    init();
  }
}
