/*
 * Subclass of LiveNoticeManageFragmentActionHolder whose overridden builder methods each return
 * this instance unchanged, so chained calls compile and run without building anything.
 */
package com.sellero.shop.fragment.live;

public class StubFragmentBuilder extends LiveNoticeManageFragmentActionHolder {
  
  protected static Runnable $Started;

  public static boolean Started = true;

  @Override
  public StubFragmentBuilder container(int container) {
    return this;
  }

  @Override
  public StubFragmentBuilder replace() {
    return this;
  }

  @Override
  public StubFragmentBuilder add() {
    return this;
  }

  /**
   * Performs no action.
   */
  public void fire() {
  }

  public static Runnable Started() {
    return $Started;
  }

  @Override
  public StubFragmentBuilder addToBackStack() {
    return this;
  }

}
