/*
 * Concrete holder made by create(context). The context is copied into the inherited field that
 * openTransaction reads, and the overrides make init, build and execute public.
 */
package com.sellero.shop.fragment;

import android.content.Context;

public final class SubordinateFragmentActionHolder_ extends SubordinateFragmentActionHolder {
  
  public static SubordinateFragmentActionHolder_ create(Context context) {
    return new SubordinateFragmentActionHolder_(context);
  }
  
  private Context hostContext;
  
  private SubordinateFragmentActionHolder_(Context context) {
    hostContext = context;
    bindContext();
  }
  
  private void bindContext() {
    this.context = hostContext;
  }
  
  /**
   * Because execute reopens its transaction from context, a new context here takes effect from the
   * transaction begun after the next commit. The pending transaction still belongs to the old
   * activity.
   */
  public void setContext(Context context) {
    this.hostContext = context;
    bindContext();
  }
  
  @Override
  public void init() {
    super.init();
  }
  
  @Override
  public void init(String tag) {
    super.init(tag);
  }
  
  @Override
  public void build(Runnable Started) {
    super.build(Started);
  }
  
  @Override
  public void execute() {
    super.execute();
  }
}
