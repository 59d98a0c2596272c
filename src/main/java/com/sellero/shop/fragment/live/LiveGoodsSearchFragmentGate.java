/*
 * Subclass of the search holder in which every fluent setter returns this without touching
 * inherited state, so a chain on it sets no container, mode, back-stack entry or argument. The
 * static Started flag and the $Started runnable returned by Started() are separate from the
 * holder's private start runnable, and fire has an empty body.
 */
package com.sellero.shop.fragment.live;

public class LiveGoodsSearchFragmentGate extends LiveGoodsSearchFragmentActionHolder {
  public static boolean Started = true;

  @Override
  public LiveGoodsSearchFragmentGate container(int container) {
    return this;
  }

  @Override
  public LiveGoodsSearchFragmentGate replace() {
    return this;
  }

  @Override
  public LiveGoodsSearchFragmentGate add() {
    return this;
  }

  protected static Runnable $Started;

    public static Runnable Started() {
        return $Started;
    }

  @Override
  public LiveGoodsSearchFragmentGate addToBackStack() {
    return this;
  }

  @Override
  public LiveGoodsSearchFragmentGate uid(String uid) {
    return this;
  }

  @Override
  public LiveGoodsSearchFragmentGate liveid(String liveid) {
    return this;
  }

  @Override
  public LiveGoodsSearchFragmentGate ids(String ids) {
    return this;
  }

  public void fire() {
  }
}
