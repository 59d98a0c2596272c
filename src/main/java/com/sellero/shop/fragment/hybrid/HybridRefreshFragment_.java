/*
 * Wraps HybridRefreshFragment so instances come only from getInstance; injectFields does nothing,
 * so the context stays in this class and the superclass never receives it.
 */
package com.sellero.shop.fragment.hybrid;

import android.content.Context;

public final class HybridRefreshFragment_
  extends HybridRefreshFragment
{
  private Context context;
  
  private HybridRefreshFragment_(Context paramContext)
  {
    this.context = paramContext;
    injectFields();
  }
  
  public static HybridRefreshFragment_ getInstance(Context paramContext)
  {
    return new HybridRefreshFragment_(paramContext);
  }
  
  private void injectFields() {}
  
  public void setContext(Context paramContext)
  {
    this.context = paramContext;
    injectFields();
  }
}
