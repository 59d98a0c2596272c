package com.sellero.shop.fragment.live;

/**
 * Gate of Action.LiveAllFragment, the stub over its holder LiveAllFragmentActionHolder: every chain
 * method returns this without touching the transaction, and fire() does nothing.
 */
public class LiveAllFragmentGate extends LiveAllFragmentActionHolder {
  public static boolean Started = true;

  protected static Runnable $Started;

  public static Runnable Started() {
    return $Started;
  }

  @Override
  public LiveAllFragmentGate container(int container) {
    return this;
  }

  @Override
  public LiveAllFragmentGate replace() {
    return this;
  }

  @Override
  public LiveAllFragmentGate add() {
    return this;
  }

  @Override
  public LiveAllFragmentGate addToBackStack() {
    return this;
  }

  public void fire() {
  }
}
