package com.sellero.shop.dialog;

import android.content.Context;

public final class DeleteBannerOrNoticeDialogHost extends DeleteBannerOrNoticeDialog {
  private Context context;

  private DeleteBannerOrNoticeDialogHost(final Context context) {
    // super(context) has already built and attached the whole view before init and this field
    // assignment run.
    super(context);
    this.context = context;
    init();
  }

  public static DeleteBannerOrNoticeDialogHost create(final Context context) {
    return new DeleteBannerOrNoticeDialogHost(context);
  }

  private void init() {
  }

  public void setContext(final Context context) {
    this.context = context;
    init();
  }

}
