/*
 * Wraps HybridWebBridge, made only through getInstance; injectFields copies the context into the
 * inherited context field and then calls initPermissions.
 */
package com.sellero.shop.fragment.hybrid;

import android.content.Context;

public final class HybridWebBridge_
  extends HybridWebBridge
{
  private Context hostContext;
  
  private HybridWebBridge_(Context paramContext)
  {
    this.hostContext = paramContext;
    injectFields();
  }
  
  public static HybridWebBridge_ getInstance(Context paramContext)
  {
    return new HybridWebBridge_(paramContext);
  }
  
  private void injectFields()
  {
    this.context = this.hostContext;
    // Runs after the copy, both at construction and on each setContext call.
    initPermissions();
  }
  
  public void setContext(Context paramContext)
  {
    this.hostContext = paramContext;
    injectFields();
  }
}
