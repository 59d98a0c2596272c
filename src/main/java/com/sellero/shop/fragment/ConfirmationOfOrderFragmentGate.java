/*
 * Holder subclass whose chained setters return this without calling the parent, so no container,
 * mode, back-stack or order value is recorded. fire() is empty. The static flag and static
 * runnable are shared by all instances.
 */
package com.sellero.shop.fragment;

public class ConfirmationOfOrderFragmentGate extends ConfirmationOfOrderFragmentActionHolder {

  public static boolean Started = true;

  protected static Runnable startedRunnable;

  @Override
  public ConfirmationOfOrderFragmentGate container(int container) {
    return this;
  }

  @Override
  public ConfirmationOfOrderFragmentGate replace() {
    return this;
  }

  @Override
  public ConfirmationOfOrderFragmentGate add() {
    return this;
  }

  /**
   * Returns the shared static startedRunnable, which this class never assigns. The boolean field
   * Started and this method share a name, and Java keeps them apart.
   */
  public static Runnable Started() {
    return startedRunnable;
  }

  @Override
  public ConfirmationOfOrderFragmentGate addToBackStack() {
    return this;
  }

  @Override
  public ConfirmationOfOrderFragmentGate order_sn(String order_sn) {
    return this;
  }

  @Override
  public ConfirmationOfOrderFragmentGate pay_amount(String pay_amount) {
    return this;
  }

  @Override
  public ConfirmationOfOrderFragmentGate type(String type) {
    return this;
  }

  @Override
  public ConfirmationOfOrderFragmentGate order_id(String order_id) {
    return this;
  }

  @Override
  public ConfirmationOfOrderFragmentGate direct(String direct) {
    return this;
  }

  @Override
  public ConfirmationOfOrderFragmentGate cart_ids(String cart_ids) {
    return this;
  }

  public void fire() {
  }
}
