package com.sellero.shop.fragment.live;

import com.sellero.shop.rpc.bean.item.LiveCategoryItemsBean;

/**
 * Every setter ignores its argument and returns this, so chained calls have no effect.
 */
public class NoOpLiveHistoryFragmentLauncher extends LiveHistoryFragmentLauncher {
  public static boolean Started = true;

  @Override
  public NoOpLiveHistoryFragmentLauncher container(int container) {
    return this;
  }

  @Override
  public NoOpLiveHistoryFragmentLauncher replace() {
    return this;
  }

  @Override
  public NoOpLiveHistoryFragmentLauncher add() {
    return this;
  }

  protected static Runnable $Started;

    public static Runnable Started() {
        return $Started;
    }

  @Override
  public NoOpLiveHistoryFragmentLauncher addToBackStack() {
    return this;
  }

  @Override
  public NoOpLiveHistoryFragmentLauncher data(LiveCategoryItemsBean data) {
    return this;
  }

  /**
   * Has no effect. No transaction is begun or committed.
   */
  public void fire() {
  }
}
