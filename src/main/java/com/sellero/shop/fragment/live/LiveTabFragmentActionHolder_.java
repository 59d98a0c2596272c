/*
 * Concrete holder built by create(context), which stores the context and copies it into the
 * inherited root-context field. The overrides only make init, build and execute public, so callers
 * outside the package can drive them.
 */
package com.sellero.shop.fragment.live;

import android.content.Context;

public final class LiveTabFragmentActionHolder_ extends LiveTabFragmentActionHolder {

  private Context providedContext;

  private LiveTabFragmentActionHolder_(Context context) {
    super();
    providedContext = context;
    applyContext();
  }

  /**
   * @param context the context
   */
  public static LiveTabFragmentActionHolder_ create(Context context) {
    return new LiveTabFragmentActionHolder_(context);
  }

  /**
   * Must happen before init, which reads context to choose the fragment manager.
   */
  private void applyContext() {
    this.context = providedContext;
  }

  /**
   * Sets the context used by later init calls and executions.
   */
  public void setProvidedContext(Context context) {
    this.providedContext = context;
    applyContext();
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
  public void build(Runnable callback) {
    super.build(callback);
  }

  @Override
  public void execute() {
    super.execute();
  }

}
