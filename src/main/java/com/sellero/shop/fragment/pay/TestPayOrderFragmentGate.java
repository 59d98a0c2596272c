/*
 * Subclass whose fluent setters return itself without recording anything or calling the parent. A
 * chain on it therefore needs no init and leaves builder and transaction untouched, and fire does
 * nothing. Started is a static flag set to true, and Started() returns the static $Started
 * runnable shared by every instance.
 */
package com.sellero.shop.fragment.pay;

public class TestPayOrderFragmentGate extends TestPayOrderFragmentActionHolder{

    protected static Runnable $Started;

    public static boolean Started= true;
    
    public TestPayOrderFragmentGate() {
    }
    
    public void fire() {
    }
    
    
    @Override
    public TestPayOrderFragmentGate container(int container) {
    	return this;
    }
    
    
    
    @Override
    public TestPayOrderFragmentGate replace() {
    	return this;
    }
    
    @Override
    public TestPayOrderFragmentGate add() {
    	return this;
    }

    public static Runnable Started() {
        return TestPayOrderFragmentGate.$Started;
    }


    @Override
    public TestPayOrderFragmentGate addToBackStack() {
    	return this;
    }
    
    
    @Override
    public TestPayOrderFragmentGate order_sn(String order_sn) {
    	return this;
    }
    
    @Override
    public TestPayOrderFragmentGate pay_amount(String pay_amount) {
    	return this;
    }
    
    @Override
    public TestPayOrderFragmentGate type(String type) {
    	return this;
    }
    
    @Override
    public TestPayOrderFragmentGate order_id(String order_id) {
    	return this;
    }
}
