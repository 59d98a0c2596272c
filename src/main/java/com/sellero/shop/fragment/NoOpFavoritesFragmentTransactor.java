package com.sellero.shop.fragment;

/**
 * Setters ignore their arguments and return this. init, build and execute are inherited and still
 * act.
 */
public class NoOpFavoritesFragmentTransactor extends FavoritesFragmentTransactor {

  public static boolean Started = true;

  protected static Runnable startedRunnable;

  @Override
  public NoOpFavoritesFragmentTransactor container(int container) {
    return this;
  }

  @Override
  public NoOpFavoritesFragmentTransactor replace() {
    return this;
  }

  @Override
  public NoOpFavoritesFragmentTransactor add() {
    return this;
  }

  /**
   * Nothing in this class assigns startedRunnable.
   */
  public static Runnable Started() {
    return startedRunnable;
  }

  @Override
  public NoOpFavoritesFragmentTransactor addToBackStack() {
    return this;
  }

  public void fire() {
  }
}
