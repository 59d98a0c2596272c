/*
 * Holder subclass whose chained setters only return this, leaving the parent's defaults. fire() is
 * empty, and the Started flag and runnable are static and shared.
 */
package com.sellero.shop.fragment;

public class FavoritesFragmentGate extends FavoritesFragmentActionHolder {

  public static boolean Started = true;

  protected static Runnable startedRunnable;

  @Override
  public FavoritesFragmentGate container(int container) {
    return this;
  }

  @Override
  public FavoritesFragmentGate replace() {
    return this;
  }

  @Override
  public FavoritesFragmentGate add() {
    return this;
  }

  public static Runnable Started() {
    return startedRunnable;
  }

  @Override
  public FavoritesFragmentGate addToBackStack() {
    return this;
  }

  public void fire() {
  }
}
