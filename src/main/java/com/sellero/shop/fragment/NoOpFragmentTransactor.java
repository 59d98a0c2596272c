package com.sellero.shop.fragment;

/**
 * Setters ignore their arguments and return this. init, build and execute are inherited unchanged.
 * Nothing here assigns startedRunnable.
 */
public class NoOpFragmentTransactor extends AddressMainFragmentAction {

  public static boolean Started = true;

  protected static Runnable startedRunnable;

  @Override
  public NoOpFragmentTransactor container(int container) {
    return this;
  }

  @Override
  public NoOpFragmentTransactor replace() {
    return this;
  }

  @Override
  public NoOpFragmentTransactor add() {
    return this;
  }

  public static Runnable Started() {
    return startedRunnable;
  }

  @Override
  public NoOpFragmentTransactor addToBackStack() {
    return this;
  }

  public void fire() {
  }
}
