package com.sellero.shop.fragment.hybrid;

import android.content.Context;

public final class HybridTextButtonCopyFragmentInjector
  extends HybridTextButtonCopyFragment
{
  private Context activityContext;
  
  private HybridTextButtonCopyFragmentInjector(Context paramContext)
  {
    this.activityContext = paramContext;
    injectContext();
  }
  
  public static HybridTextButtonCopyFragmentInjector getInstance(Context paramContext)
  {
    return new HybridTextButtonCopyFragmentInjector(paramContext);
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
