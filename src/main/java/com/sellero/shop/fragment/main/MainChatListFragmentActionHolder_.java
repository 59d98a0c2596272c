/*
 * Factory-created subclass of MainChatListFragmentActionHolder. It holds the Context given to
 * create or setContext and copies it into the parent's context field, which init inspects to open
 * a transaction. init, build and execute forward unchanged to the parent.
 */
package com.sellero.shop.fragment.main;

import android.content.Context;

public final class MainChatListFragmentActionHolder_ extends MainChatListFragmentActionHolder {

  private Context contextHolder;

  private MainChatListFragmentActionHolder_(Context context) {
    this.contextHolder = context;
    bindContext();
  }

  public static MainChatListFragmentActionHolder_ create(Context context) {
    return new MainChatListFragmentActionHolder_(context);
  }

  private void bindContext() {
    this.context = contextHolder;
  }

  public void setContext(Context context) {
    this.contextHolder = context;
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
  public void build(Runnable started) {
    super.build(started);
  }

  @Override
  public void execute() {
    super.execute();
  }
}
