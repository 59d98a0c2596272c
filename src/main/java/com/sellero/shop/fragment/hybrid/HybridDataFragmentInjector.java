package com.sellero.shop.fragment.hybrid;

import android.content.Context;

public final class HybridDataFragmentInjector
  extends HybridDataFragment
{
  private Context context;
  
  private HybridDataFragmentInjector(Context paramContext)
  {
    this.context = paramContext;
    injectFields();
  }
  
  public static HybridDataFragmentInjector getInstance(Context paramContext)
  {
    return new HybridDataFragmentInjector(paramContext);
  }
  
  private void injectFields() {}
  
  public void setContext(Context paramContext)
  {
    this.context = paramContext;
    injectFields();
  }
}
