package com.sellero.shop.fragment;

/**
 * Setters ignore their arguments and return this. init, build and execute are inherited and still
 * act.
 */
public class NoOpZXingResultFragmentTransactor extends ZXingResultFragmentTransactor {

  public static boolean Started = true;

  protected static Runnable startedRunnable;

  @Override
  public NoOpZXingResultFragmentTransactor container(int container) {
    return this;
  }

  @Override
  public NoOpZXingResultFragmentTransactor replace() {
    return this;
  }

  @Override
  public NoOpZXingResultFragmentTransactor add() {
    return this;
  }

  /**
   * Nothing in this class assigns startedRunnable.
   */
  public static Runnable Started() {
    return startedRunnable;
  }

  @Override
  public NoOpZXingResultFragmentTransactor addToBackStack() {
    return this;
  }

  @Override
  public NoOpZXingResultFragmentTransactor text(String text) {
    return this;
  }

  public void fire() {
  }
}
