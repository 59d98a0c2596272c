/*
 * Holder subtype whose chained setters all return itself without storing anything, and whose fire
 * does nothing. Calls on it therefore never change the container, method, back stack or arguments.
 * The static Started flag and the $Started runnable are separate from the inherited per-instance
 * callback.
 */
package com.sellero.shop.fragment.search;

public class SearchResultFragmentGate extends SearchResultFragmentActionHolder {
  public static boolean Started = true;

  @Override
  public SearchResultFragmentGate container(int container) {
    return this;
  }

  @Override
  public SearchResultFragmentGate replace() {
    return this;
  }

  @Override
  public SearchResultFragmentGate add() {
    return this;
  }

  public void fire() {
  }

  /**
   * Returns the static $Started, which is shared by every instance.
   */
  public static Runnable Started() {
    return $Started;
  }

  protected static Runnable $Started;

  @Override
  public SearchResultFragmentGate addToBackStack() {
    return this;
  }

  @Override
  public SearchResultFragmentGate title(String arg) {
    return this;
  }

  @Override
  public SearchResultFragmentGate type(String arg) {
    return this;
  }
}
