package com.sellero.shop.fragment.hybrid;

import android.content.Context;

public final class HybridProfitDetailFragmentInjector
  extends HybridProfitDetailFragment
{
  private Context activityContext;
  
  private HybridProfitDetailFragmentInjector(Context paramContext)
  {
    this.activityContext = paramContext;
    injectContext();
  }
  
  public static HybridProfitDetailFragmentInjector getInstance(Context paramContext)
  {
    return new HybridProfitDetailFragmentInjector(paramContext);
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
