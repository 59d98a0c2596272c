/*
 * Subclass whose chainable setters return itself without touching any state, so container,
 * replace, add, addToBackStack and vid have no effect here; fire does nothing and Started()
 * returns the static $Started.
 */
package com.sellero.shop.fragment.headlines;

public class HeadLinesCommentFragmentGate extends HeadLinesCommentFragmentActionHolder {

  protected static Runnable $Started;
  public static boolean Started = true;
  public void fire() {

  }

  public static Runnable Started() {
    return $Started;
  }

  @Override
  public HeadLinesCommentFragmentGate container(int container) {
    return this;
  }

  @Override
  public HeadLinesCommentFragmentGate replace() {
    return this;
  }

  @Override
  public HeadLinesCommentFragmentGate add() {
    return this;
  }

  @Override
  public HeadLinesCommentFragmentGate addToBackStack() {
    return this;
  }

  @Override
  public HeadLinesCommentFragmentGate vid(String vid) {
    return this;
  }
}
