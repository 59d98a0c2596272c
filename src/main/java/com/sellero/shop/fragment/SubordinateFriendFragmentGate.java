/*
 * Subclasses the subordinate-friend fragment action holder and overrides each chain method shown
 * here (container, replace, add, addToBackStack, level and title) to return this without storing
 * anything. It also offers a static Started flag set to true, an empty fire(), and a static getter
 * for the $Started Runnable.
 */
package com.sellero.shop.fragment;

public class SubordinateFriendFragmentGate extends SubordinateFriendFragmentActionHolder {
  public static boolean Started = true;
  protected static Runnable $Started;
  
  @Override
  public SubordinateFriendFragmentGate container(int container) {
    return this;
  }
  
  @Override
  public SubordinateFriendFragmentGate replace() {
    return this;
  }
  
  @Override
  public SubordinateFriendFragmentGate add() {
    return this;
  }
  
  public static Runnable Started() {
    return $Started;
  }
  
  public void fire() {
  }
  
  @Override
  public SubordinateFriendFragmentGate addToBackStack() {
    return this;
  }
  
  @Override
  public SubordinateFriendFragmentGate level(int intValue) {
    return this;
  }
  
  @Override
  public SubordinateFriendFragmentGate title(String stringValue) {
    return this;
  }
}
