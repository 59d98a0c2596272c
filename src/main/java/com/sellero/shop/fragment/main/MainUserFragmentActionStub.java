package com.sellero.shop.fragment.main;

public class MainUserFragmentActionStub
  extends MainUserFragmentActionHolder
{
  protected static Runnable $Started;
  public static boolean Started = true;
  
 public MainUserFragmentActionStub container(int param1) {
	 return this;
}
public MainUserFragmentActionStub replace() {
	return this;
}
public MainUserFragmentActionStub add() {
	return this;
}
public static Runnable Started() {
	 return $Started;
}
public MainUserFragmentActionStub addToBackStack() {
	return this;
}
  public void fire()
  {
  }
}
