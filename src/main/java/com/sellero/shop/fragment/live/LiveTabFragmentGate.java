/*
 * Variant of the holder whose chaining overrides ignore their arguments and return itself, leaving
 * container, method and back-stack state untouched; fire has no body and Started() returns the
 * static $Started field.
 */
package com.sellero.shop.fragment.live;

public class LiveTabFragmentGate extends LiveTabFragmentActionHolder {
  
  protected static Runnable $Started;

  public static boolean Started = true;

  @Override
  public LiveTabFragmentGate container(int container) {
    return this;
  }

  @Override
  public LiveTabFragmentGate replace() {
    return this;
  }

  @Override
  public LiveTabFragmentGate add() {
    return this;
  }

  public void fire() {
  }

  public static Runnable Started() {
    return $Started;
  }

  @Override
  public LiveTabFragmentGate addToBackStack() {
    return this;
  }

}
