package com.sellero.shop.fragment.main;

import android.content.Context;

public final class MainUserFragmentInjectedHolder
  extends MainUserFragmentActionHolder
{
  private Context appContext;
  
  private MainUserFragmentInjectedHolder(Context appContext)
  {
    this.appContext = appContext;
    syncContext();
  }
  
  public static MainUserFragmentInjectedHolder create(Context context)
  {
    return new MainUserFragmentInjectedHolder(context);
  }
  
  private void syncContext()
  {
    this.context = this.appContext;
  }
  
  public void setContext(Context appContext)
  {
    this.appContext = appContext;
    syncContext();
  }
  
  public void init()
  {
    super.init();
  }
  
  public void init(String tag)
  {
    super.init(tag);
  }
  
  public void build(Runnable started)
  {
    super.build(started);
  }
  
  public void execute()
  {
    super.execute();
  }
}
