package com.sellero.shop.fragment.hybrid;

import android.content.Context;

public final class HybridMyCartFragmentInjector
  extends HybridMyCartFragment
{
  private Context context;
  
  private HybridMyCartFragmentInjector(Context paramContext)
  {
    this.context = paramContext;
    injectFields();
  }
  
  public static HybridMyCartFragmentInjector getInstance(Context paramContext)
  {
    return new HybridMyCartFragmentInjector(paramContext);
  }
  
  private void injectFields() {}
  
  public void setContext(Context paramContext)
  {
    this.context = paramContext;
    injectFields();
  }
}
