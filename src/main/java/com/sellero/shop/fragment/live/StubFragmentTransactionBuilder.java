package com.sellero.shop.fragment.live;

/**
 * The chained setters return this without calling the parent, so container, method and back stack
 * keep their defaults.
 */
public class StubFragmentTransactionBuilder extends FragmentTransactionBuilder2 {
  
  protected static Runnable $Started;

  public static boolean Started = true;

  @Override
  public StubFragmentTransactionBuilder container(int container) {
    return this;
  }

  @Override
  public StubFragmentTransactionBuilder replace() {
    return this;
  }

  @Override
  public StubFragmentTransactionBuilder add() {
    return this;
  }

  public void fire() {
  }

  public static Runnable Started() {
    return $Started;
  }

  @Override
  public StubFragmentTransactionBuilder addToBackStack() {
    return this;
  }

}
