/*
 * create(Context) builds the action and copies the given context into the base class's context
 * field; every override only delegates to the base.
 */
package com.sellero.shop.fragment.search;

import android.content.Context;

public final class SearchFragmentActionHolder_ extends SearchFragmentActionHolder {
  
  private Context holderContext;
  
  private SearchFragmentActionHolder_(Context context) {
    this.holderContext = context;
    setup();
  }
  
  public static SearchFragmentActionHolder_ create(Context context) {
    return new SearchFragmentActionHolder_(context);
  }
  
  // Hands the held context to the base action.
  private void setup() {
    context = holderContext;
  }
  
  /**
   * Must be called before init, since init reads the context to open the fragment transaction.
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
