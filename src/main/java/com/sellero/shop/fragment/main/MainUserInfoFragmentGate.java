/*
 * Stands in for the profile-screen launcher. Each configuration method returns this without
 * changing any state, fire does nothing, and Started() returns $Started, which nothing in this
 * class assigns.
 */
package com.sellero.shop.fragment.main;

public class MainUserInfoFragmentGate
  extends MainUserInfoFragmentActionHolder
{
  protected static Runnable $Started;
  public static boolean Started = true;
  
 public MainUserInfoFragmentGate container(int param1) {
	 return this;
}
public MainUserInfoFragmentGate replace() {
	return this;
}
public MainUserInfoFragmentGate add() {
	return this;
}
public static Runnable Started() {
	 return $Started;
}
public MainUserInfoFragmentGate addToBackStack() {
	return this;
}
  public void fire()
  {
  }
}
