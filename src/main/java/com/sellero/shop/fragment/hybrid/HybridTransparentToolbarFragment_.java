/*
 * Wraps HybridTransparentToolbarFragment so instances come only from getInstance with a context;
 * injectFields is empty, so that context stays in this class and setContext only replaces it.
 */
package com.sellero.shop.fragment.hybrid;

import android.content.Context;

public final class HybridTransparentToolbarFragment_
  extends HybridTransparentToolbarFragment
{
  private Context activityContext;
  
  private HybridTransparentToolbarFragment_(Context paramContext)
  {
    this.activityContext = paramContext;
    injectFields();
  }
  
  public static HybridTransparentToolbarFragment_ getInstance(Context paramContext)
  {
    return new HybridTransparentToolbarFragment_(paramContext);
  }
  
  private void injectFields() {}
  
  public void setContext(Context paramContext)
  {
    this.activityContext = paramContext;
    injectFields();
  }
}
