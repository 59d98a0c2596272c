package com.sellero.shop.fragment.live;

/**
 * Every setter ignores its argument and returns this, so chained calls have no effect.
 */
public class NoOpLiveGoodsSearchLauncher extends LiveGoodsSearchLauncher {
  public static boolean Started = true;

  @Override
  public NoOpLiveGoodsSearchLauncher container(int container) {
    return this;
  }

  @Override
  public NoOpLiveGoodsSearchLauncher replace() {
    return this;
  }

  @Override
  public NoOpLiveGoodsSearchLauncher add() {
    return this;
  }

  protected static Runnable $Started;

    public static Runnable Started() {
        return $Started;
    }

  @Override
  public NoOpLiveGoodsSearchLauncher addToBackStack() {
    return this;
  }

  @Override
  public NoOpLiveGoodsSearchLauncher uid(String uid) {
    return this;
  }

  @Override
  public NoOpLiveGoodsSearchLauncher liveid(String liveid) {
    return this;
  }

  @Override
  public NoOpLiveGoodsSearchLauncher ids(String ids) {
    return this;
  }

  /**
   * Has no effect. No transaction is begun or committed.
   */
  public void fire() {
  }
}
