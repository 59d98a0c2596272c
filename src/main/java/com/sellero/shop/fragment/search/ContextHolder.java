package com.sellero.shop.fragment.search;

import android.content.Context;

/**
 * Wraps an action whose context comes from holderContext; setup copies it into the base field, so
 * both always match after construction.
 */
public final class ContextHolder extends SearchFragmentAction {
  
  private Context holderContext;
  
  private ContextHolder(Context context) {
    this.holderContext = context;
    setup();
  }
  
  public static ContextHolder create(Context context) {
    return new ContextHolder(context);
  }
  
  // Hands the held context to the base action.
  private void setup() {
    context = holderContext;
  }
  
  /**
   * Re-runs setup so the base action sees the replacement context.
   */
  public void setContext(Context context) {
    this.holderContext = context;
    setup();
  }
  
  @Override
  public void init() {
    super.init();
  }
  
  @Override
  public void init(String type) {
    super.init(type);
  }
  
  @Override
  public void build(Runnable onDone) {
    super.build(onDone);
  }
  
  @Override
  public void execute() {
    super.execute();
  }
}
