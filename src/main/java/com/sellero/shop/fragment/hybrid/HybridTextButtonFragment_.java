/*
 * Wraps HybridTextButtonFragment, made only through getInstance with a context that injectContext
 * copies into the inherited context field.
 */
package com.sellero.shop.fragment.hybrid;

import android.content.Context;

public final class HybridTextButtonFragment_
  extends HybridTextButtonFragment
{
  private Context activityContext;
  
  private HybridTextButtonFragment_(Context paramContext)
  {
    this.activityContext = paramContext;
    injectContext();
  }
  
  public static HybridTextButtonFragment_ getInstance(Context paramContext)
  {
    return new HybridTextButtonFragment_(paramContext);
  }
  
  private void injectContext()
  {
    this.context = this.activityContext;
  }
  
  public void setContext(Context paramContext)
  {
    this.activityContext = paramContext;
    // Repeats the copy so the superclass sees the new context rather than the previous one.
    injectContext();
  }
}
