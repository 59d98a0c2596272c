package com.sellero.shop.fragment.hybrid;

import android.content.Context;

public final class HybridTransparentToolbarFragmentInjector
  extends HybridTransparentToolbarFragment
{
  private Context activityContext;
  
  private HybridTransparentToolbarFragmentInjector(Context paramContext)
  {
    this.activityContext = paramContext;
    injectFields();
  }
  
  public static HybridTransparentToolbarFragmentInjector getInstance(Context paramContext)
  {
    return new HybridTransparentToolbarFragmentInjector(paramContext);
  }
  
  private void injectFields() {}
  
  public void setContext(Context paramContext)
  {
    this.activityContext = paramContext;
    injectFields();
  }
}
