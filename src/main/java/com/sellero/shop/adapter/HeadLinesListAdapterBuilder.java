package com.sellero.shop.adapter;

import android.content.Context;

/**
 * Builds the headlines list adapter with an explicit Context instead of annotation injection.
 */
public final class HeadLinesListAdapterBuilder extends com.sellero.shop.adapter.HeadLinesListAdapter {

  private Context boundContext;

  private HeadLinesListAdapterBuilder(Context context) {
    boundContext = context;
    init();
  }

  public static HeadLinesListAdapterBuilder newInstance(Context context) {
    return new HeadLinesListAdapterBuilder(context);
  }

  // hands the bound context to the adapter's root context field
  private void init() {
    context = boundContext;
  }

  /**
   * Only row views created after this call use the new context.
   */
  public void setContext(Context context) {
    boundContext = context;
    init();
  }
}
