/*
 * Holder variant whose container, replace, add and addToBackStack return this and keep the
 * inherited defaults. The static Started flag starts true, and Started() returns the static
 * $Started, which is null unless assigned.
 */
package com.sellero.shop.fragment;

public class SubordinateFragmentGate extends SubordinateFragmentActionHolder {
  public static boolean Started = true;
  protected static Runnable $Started;
  
  @Override
  public SubordinateFragmentGate container(int container) {
    return this;
  }
  
  @Override
  public SubordinateFragmentGate replace() {
    return this;
  }
  
  @Override
  public SubordinateFragmentGate add() {
    return this;
  }
  
  public static Runnable Started() {
    return $Started;
  }
  
  public void fire() {
  }
  
  @Override
  public SubordinateFragmentGate addToBackStack() {
    return this;
  }
}
