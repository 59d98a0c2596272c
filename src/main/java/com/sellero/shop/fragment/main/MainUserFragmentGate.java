/*
 * Stands in for the user-tab launcher. Each configuration method returns this without changing any
 * state, fire does nothing, and Started() returns $Started, which nothing in this class assigns.
 */
package com.sellero.shop.fragment.main;

public class MainUserFragmentGate
  extends MainUserFragmentActionHolder
{
  protected static Runnable $Started;
  public static boolean Started = true;
  
 public MainUserFragmentGate container(int param1) {
	 return this;
}
public MainUserFragmentGate replace() {
	return this;
}
public MainUserFragmentGate add() {
	return this;
}
public static Runnable Started() {
	 return $Started;
}
public MainUserFragmentGate addToBackStack() {
	return this;
}
  public void fire()
  {
  }
}
