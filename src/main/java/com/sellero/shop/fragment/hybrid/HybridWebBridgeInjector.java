package com.sellero.shop.fragment.hybrid;

import android.content.Context;

public final class HybridWebBridgeInjector
  extends HybridWebBridge
{
  private Context hostContext;
  
  private HybridWebBridgeInjector(Context paramContext)
  {
    this.hostContext = paramContext;
    injectFields();
  }
  
  public static HybridWebBridgeInjector getInstance(Context paramContext)
  {
    return new HybridWebBridgeInjector(paramContext);
  }
  
  private void injectFields()
  {
    this.context = this.hostContext;
    initPermissions();
  }
  
  public void setContext(Context paramContext)
  {
    this.hostContext = paramContext;
    injectFields();
  }
}
