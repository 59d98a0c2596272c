package com.sellero.shop.fragment.main;

public class MainUserInfoFragmentActionStub
  extends MainUserInfoFragmentActionHolder
{
  protected static Runnable $Started;
  public static boolean Started = true;
  
 public MainUserInfoFragmentActionStub container(int param1) {
	 return this;
}
public MainUserInfoFragmentActionStub replace() {
	return this;
}
public MainUserInfoFragmentActionStub add() {
	return this;
}
public static Runnable Started() {
	 return $Started;
}
public MainUserInfoFragmentActionStub addToBackStack() {
	return this;
}
  public void fire()
  {
  }
}
