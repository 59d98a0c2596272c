package com.sellero.shop.fragment;

/**
 * Setters return this and drop their values. init, build and execute are inherited, so an executed
 * transaction builds the fragment without any order fields.
 */
public class NoOpConfirmationOfOrderFragmentTransactor extends ConfirmationOfOrderFragmentTransactor {

  public static boolean Started = true;

  protected static Runnable startedRunnable;

  @Override
  public NoOpConfirmationOfOrderFragmentTransactor container(int container) {
    return this;
  }

  @Override
  public NoOpConfirmationOfOrderFragmentTransactor replace() {
    return this;
  }

  @Override
  public NoOpConfirmationOfOrderFragmentTransactor add() {
    return this;
  }

  /**
   * Nothing in this class assigns startedRunnable.
   */
  public static Runnable Started() {
    return startedRunnable;
  }

  @Override
  public NoOpConfirmationOfOrderFragmentTransactor addToBackStack() {
    return this;
  }

  /**
   * order_sn, pay_amount, type, order_id, direct and cart_ids are all discarded here.
   */
  @Override
  public NoOpConfirmationOfOrderFragmentTransactor order_sn(String order_sn) {
    return this;
  }

  @Override
  public NoOpConfirmationOfOrderFragmentTransactor pay_amount(String pay_amount) {
    return this;
  }

  @Override
  public NoOpConfirmationOfOrderFragmentTransactor type(String type) {
    return this;
  }

  @Override
  public NoOpConfirmationOfOrderFragmentTransactor order_id(String order_id) {
    return this;
  }

  @Override
  public NoOpConfirmationOfOrderFragmentTransactor direct(String direct) {
    return this;
  }

  @Override
  public NoOpConfirmationOfOrderFragmentTransactor cart_ids(String cart_ids) {
    return this;
  }

  public void fire() {
  }
}
