/*
 * Action holder subclass whose container, replace, add and addToBackStack return it without
 * changing state, so a fluent chain leaves the superclass defaults in place. Started() returns the
 * shared static startedRunnable, and fire has no steps.
 */
package com.sellero.shop.fragment;

public class AddressMainFragmentGate extends AddressMainFragmentActionHolder {

  public static boolean Started = true;

  protected static Runnable startedRunnable;

  @Override
  public AddressMainFragmentGate container(int container) {
    return this;
  }

  @Override
  public AddressMainFragmentGate replace() {
    return this;
  }

  @Override
  public AddressMainFragmentGate add() {
    return this;
  }

  public static Runnable Started() {
    return startedRunnable;
  }

  @Override
  public AddressMainFragmentGate addToBackStack() {
    return this;
  }

  public void fire() {
  }
}
