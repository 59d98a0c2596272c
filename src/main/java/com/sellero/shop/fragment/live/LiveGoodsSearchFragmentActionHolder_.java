/*
 * Concrete search holder made by create(Context), which stores the context and copies it into the
 * inherited root-context field so that init can find the hosting activity. setContext rebinds that
 * field, which matters only for the next init. The overrides make init, build and execute public
 * and simply delegate.
 */
package com.sellero.shop.fragment.live;

import android.content.Context;

public final class LiveGoodsSearchFragmentActionHolder_ extends LiveGoodsSearchFragmentActionHolder {
  private Context appContext;

  private LiveGoodsSearchFragmentActionHolder_(Context context) {
    this.appContext = context;
    bindContext();
  }

  public static LiveGoodsSearchFragmentActionHolder_ create(Context context) {
    return new LiveGoodsSearchFragmentActionHolder_(context);
  }

  private void bindContext() {
    this.context = appContext;
  }

  public void setContext(Context context) {
    this.appContext = context;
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
  public void build(Runnable runnable) {
    super.build(runnable);
  }

  @Override
  public void execute() {
    super.execute();
  }

}
