package com.sellero.shop.fragment.search;

/**
 * Every chain method returns this without recording anything. init, build and execute are
 * inherited unchanged.
 */
public class NoOpFragmentBuilder extends FragmentTransactionBuilder {
  public static boolean Started = true;

  @Override
  public NoOpFragmentBuilder container(int container) {
    return this;
  }

  @Override
  public NoOpFragmentBuilder replace() {
    return this;
  }

  @Override
  public NoOpFragmentBuilder add() {
    return this;
  }

  public void fire() {
  }

  public static Runnable Started() {
    return $Started;
  }

  /**
   * Not assigned in this class, so Started() returns null unless it is set elsewhere.
   */
  protected static Runnable $Started;

  @Override
  public NoOpFragmentBuilder addToBackStack() {
    return this;
  }

  @Override
  public NoOpFragmentBuilder title(String arg) {
    return this;
  }

  @Override
  public NoOpFragmentBuilder type(String arg) {
    return this;
  }
}
