/*
 * Overrides the fluent setters so each returns itself without recording anything or calling the
 * parent. Container, mode, back stack and text therefore keep their defaults, and fire has no
 * body.
 */
package com.sellero.shop.fragment;

public class ZXingResultFragmentGate extends ZXingResultFragmentActionHolder {

  public static boolean Started = true;

  protected static Runnable startedRunnable;

  @Override
  public ZXingResultFragmentGate container(int container) {
    return this;
  }

  @Override
  public ZXingResultFragmentGate replace() {
    return this;
  }

  @Override
  public ZXingResultFragmentGate add() {
    return this;
  }

  /**
   * Returns the static startedRunnable shared by all instances, not the boolean field of the same
   * name.
   */
  public static Runnable Started() {
    return startedRunnable;
  }

  @Override
  public ZXingResultFragmentGate addToBackStack() {
    return this;
  }

  @Override
  public ZXingResultFragmentGate text(String text) {
    return this;
  }

  public void fire() {
  }
}
