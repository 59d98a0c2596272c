/*
 * Wraps HybridTextButtonCopyFragment, made only through getInstance; injectContext copies the
 * given context into the inherited context field at construction and again whenever setContext
 * supplies a new one.
 */
package com.sellero.shop.fragment.hybrid;

import android.content.Context;

public final class HybridTextButtonCopyFragment_
  extends HybridTextButtonCopyFragment
{
  private Context activityContext;
  
  private HybridTextButtonCopyFragment_(Context paramContext)
  {
    this.activityContext = paramContext;
    injectContext();
  }
  
  public static HybridTextButtonCopyFragment_ getInstance(Context paramContext)
  {
    return new HybridTextButtonCopyFragment_(paramContext);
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
