/*
 * Lets a caller build the profile-screen launcher around a chosen context. The constructor and
 * setContext copy that context into the inherited context field, and init, build and execute are
 * overridden only to forward to the superclass and be public here.
 */
package com.sellero.shop.fragment.main;

import android.content.Context;

public final class MainUserInfoFragmentActionHolder_
  extends MainUserInfoFragmentActionHolder
{
  private Context appContext;
  
  private MainUserInfoFragmentActionHolder_(Context appContext)
  {
    this.appContext = appContext;
    syncContext();
  }
  
  public static MainUserInfoFragmentActionHolder_ create(Context context)
  {
    return new MainUserInfoFragmentActionHolder_(context);
  }
  
  private void syncContext()
  {
    this.context = this.appContext;
  }
  
  /**
   * Later reads of the inherited context field see the new value; anything the superclass already
   * did with the old context is unaffected.
   */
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
