/*
 * Overrides each fluent setter of the history holder, data included, to return this with no
 * effect, so a chain on it configures nothing. The static Started flag, the $Started runnable
 * returned by Started() and the empty fire method are separate from the holder's own start
 * runnable.
 */
package com.sellero.shop.fragment.live;

import com.sellero.shop.rpc.bean.item.LiveCategoryItemsBean;

public class LiveHistoryFragmentGate extends LiveHistoryFragmentActionHolder {
  public static boolean Started = true;

  @Override
  public LiveHistoryFragmentGate container(int container) {
    return this;
  }

  @Override
  public LiveHistoryFragmentGate replace() {
    return this;
  }

  @Override
  public LiveHistoryFragmentGate add() {
    return this;
  }

  protected static Runnable $Started;

    public static Runnable Started() {
        return $Started;
    }

  @Override
  public LiveHistoryFragmentGate addToBackStack() {
    return this;
  }

  @Override
  public LiveHistoryFragmentGate data(LiveCategoryItemsBean data) {
    return this;
  }

  public void fire() {
  }
}
