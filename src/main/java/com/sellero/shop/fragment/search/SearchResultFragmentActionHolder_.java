/*
 * Factory subclass that binds a Context to the holder: create stores it and copies it into the
 * inherited context field, and setContext swaps it later in the same way. The overrides make the
 * package-private init, build and execute public by delegating to them unchanged.
 */
package com.sellero.shop.fragment.search;

import android.content.Context;

public final class SearchResultFragmentActionHolder_ extends SearchResultFragmentActionHolder {
  private Context appContext;

  private SearchResultFragmentActionHolder_(Context context) {
    super();
    this.appContext = context;
    attachContext();
  }

  public static SearchResultFragmentActionHolder_ create(Context context) {
    return new SearchResultFragmentActionHolder_(context);
  }

  private void attachContext() {
    super.context = appContext;
  }

  public void setContext(Context context) {
    this.appContext = context;
    attachContext();
  }

  @Override
  public void init() {
    super.init();
  }

  @Override
  public void init(String _tag) {
    super.init(_tag);
  }

  @Override
  public void build(Runnable _Started) {
    super.build(_Started);
  }

  @Override
  public void execute() {
    super.execute();
  }
}
