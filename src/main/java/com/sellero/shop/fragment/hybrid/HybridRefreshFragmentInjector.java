package com.sellero.shop.fragment.hybrid;

import android.content.Context;

public final class HybridRefreshFragmentInjector
  extends HybridRefreshFragment
{
  private Context context;
  
  private HybridRefreshFragmentInjector(Context paramContext)
  {
    this.context = paramContext;
    injectFields();
  }
  
  public static HybridRefreshFragmentInjector getInstance(Context paramContext)
  {
    return new HybridRefreshFragmentInjector(paramContext);
  }
  
  private void injectFields() {}
  
  public void setContext(Context paramContext)
  {
    this.context = paramContext;
    injectFields();
  }
}
