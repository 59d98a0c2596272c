package com.sellero.shop.adapter;

import android.content.Context;

/**
 * Builds the goods adapter with an explicit Context instead of annotation injection.
 */
public final class GoodsGetAdapterBuilder extends com.sellero.shop.adapter.GoodsGetAdapter {

  private Context boundContext;

  private GoodsGetAdapterBuilder(Context context) {
    boundContext = context;
    init();
  }

  public static GoodsGetAdapterBuilder newInstance(Context context) {
    return new GoodsGetAdapterBuilder(context);
  }

  // hands the bound context to the adapter's root context field
  private void init() {
    context = boundContext;
  }

  /**
   * Only item views created after this call use the new context.
   */
  public void setContext(Context context) {
    boundContext = context;
    init();
  }
}
