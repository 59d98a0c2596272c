package com.sellero.shop.fragment;

/**
 * Every chained setter returns this without changing any state, and fire does nothing.
 */
public class SubordinateFriendFragmentActionNoop extends SubordinateFriendFragmentAction {
  public static boolean Started = true;
  protected static Runnable $Started;
  
  @Override
  public SubordinateFriendFragmentActionNoop container(int container) {
    return this;
  }
  
  @Override
  public SubordinateFriendFragmentActionNoop replace() {
    return this;
  }
  
  @Override
  public SubordinateFriendFragmentActionNoop add() {
    return this;
  }
  
  public static Runnable Started() {
    return $Started;
  }
  
  public void fire() {
  }
  
  @Override
  public SubordinateFriendFragmentActionNoop addToBackStack() {
    return this;
  }
  
  /**
   * The level and title arguments are ignored here, and no builder is touched.
   */
  @Override
  public SubordinateFriendFragmentActionNoop level(int intValue) {
    return this;
  }
  
  @Override
  public SubordinateFriendFragmentActionNoop title(String stringValue) {
    return this;
  }
}
