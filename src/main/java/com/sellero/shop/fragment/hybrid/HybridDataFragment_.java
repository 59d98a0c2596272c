/*
 * Builds HybridDataFragment instances tied to a given Context, and getInstance is the only entry
 * point because the constructor is private.
 */
package com.sellero.shop.fragment.hybrid;

import android.content.Context;

public final class HybridDataFragment_
  extends HybridDataFragment
{
  private Context context;
  
  private HybridDataFragment_(Context paramContext)
  {
    this.context = paramContext;
    injectFields();
  }
  
  public static HybridDataFragment_ getInstance(Context paramContext)
  {
    return new HybridDataFragment_(paramContext);
  }
  
  private void injectFields() {}
  
  /**
   * injectFields is empty, so this call only replaces the stored reference.
   */
  public void setContext(Context paramContext)
  {
    this.context = paramContext;
    injectFields();
  }
}
