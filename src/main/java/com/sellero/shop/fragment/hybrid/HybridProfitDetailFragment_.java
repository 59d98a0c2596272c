/*
 * Wraps HybridProfitDetailFragment, made only through getInstance; the context given there is
 * copied into the inherited context field.
 */
package com.sellero.shop.fragment.hybrid;

import android.content.Context;

public final class HybridProfitDetailFragment_
  extends HybridProfitDetailFragment
{
  private Context activityContext;
  
  private HybridProfitDetailFragment_(Context paramContext)
  {
    this.activityContext = paramContext;
    injectContext();
  }
  
  public static HybridProfitDetailFragment_ getInstance(Context paramContext)
  {
    return new HybridProfitDetailFragment_(paramContext);
  }
  
  private void injectContext()
  {
    this.context = this.activityContext;
  }
  
  public void setContext(Context paramContext)
  {
    this.activityContext = paramContext;
    // Without this call the inherited context field would keep the previous context.
    injectContext();
  }
}
