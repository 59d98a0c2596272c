package com.sellero.shop.fragment.hybrid;

import android.content.Context;

public final class HybridTextButtonFragmentInjector
  extends HybridTextButtonFragment
{
  private Context activityContext;
  
  private HybridTextButtonFragmentInjector(Context paramContext)
  {
    this.activityContext = paramContext;
    injectContext();
  }
  
  public static HybridTextButtonFragmentInjector getInstance(Context paramContext)
  {
    return new HybridTextButtonFragmentInjector(paramContext);
  }
  
  private void injectContext()
  {
    this.context = this.activityContext;
  }
  
  public void setContext(Context paramContext)
  {
    this.activityContext = paramContext;
    injectContext();
  }
}
