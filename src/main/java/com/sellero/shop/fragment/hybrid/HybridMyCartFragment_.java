/*
 * Wraps HybridMyCartFragment so that instances come only from getInstance with a context;
 * injectFields is empty, so the stored context reaches nothing else.
 */
package com.sellero.shop.fragment.hybrid;

import android.content.Context;

public final class HybridMyCartFragment_
  extends HybridMyCartFragment
{
  private Context context;
  
  private HybridMyCartFragment_(Context paramContext)
  {
    this.context = paramContext;
    injectFields();
  }
  
  public static HybridMyCartFragment_ getInstance(Context paramContext)
  {
    return new HybridMyCartFragment_(paramContext);
  }
  
  private void injectFields() {}
  
  public void setContext(Context paramContext)
  {
    this.context = paramContext;
    injectFields();
  }
}
