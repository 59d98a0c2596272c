package com.sellero.shop.fragment.headlines;

public class NoOpFragmentBuilder extends FragmentBuilder {

  protected static Runnable $Started;
  public static boolean Started = true;
  public void fire() {

  }

  public static Runnable Started() {
    return $Started;
  }

  @Override
  public NoOpFragmentBuilder container(int container) {
    return this;
  }

  @Override
  public NoOpFragmentBuilder replace() {
    return this;
  }

  @Override
  public NoOpFragmentBuilder add() {
    return this;
  }

  @Override
  public NoOpFragmentBuilder addToBackStack() {
    return this;
  }

  @Override
  public NoOpFragmentBuilder vid(String vid) {
    return this;
  }
}
