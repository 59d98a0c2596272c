package com.sellero.shop.fragment;

/**
 * Every chained setter returns this without changing any state, and fire does nothing.
 */
public class SubordinateFragmentActionNoop extends SubordinateFragmentAction {
  /**
   * Initialised to true, and nothing in this class changes it.
   */
  public static boolean Started = true;
  protected static Runnable $Started;
  
  @Override
  public SubordinateFragmentActionNoop container(int container) {
    return this;
  }
  
  @Override
  public SubordinateFragmentActionNoop replace() {
    return this;
  }
  
  @Override
  public SubordinateFragmentActionNoop add() {
    return this;
  }
  
  public static Runnable Started() {
    return $Started;
  }
  
  public void fire() {
  }
  
  @Override
  public SubordinateFragmentActionNoop addToBackStack() {
    return this;
  }
}
