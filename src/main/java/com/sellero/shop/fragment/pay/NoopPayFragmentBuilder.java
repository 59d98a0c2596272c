package com.sellero.shop.fragment.pay;

/**
 * Only the fluent setters are no-ops and return this. init, build and execute are inherited, so
 * execute after init still commits a replace into R.id.container with no order data set.
 */
public class NoopPayFragmentBuilder extends PayFragmentBuilder{

    protected static Runnable $Started;

    public static boolean Started= true;
    
    public NoopPayFragmentBuilder() {
    }
    
    public void fire() {
    }
    
    
    @Override
    public NoopPayFragmentBuilder container(int container) {
    	return this;
    }
    
    
    
    @Override
    public NoopPayFragmentBuilder replace() {
    	return this;
    }
    
    @Override
    public NoopPayFragmentBuilder add() {
    	return this;
    }

    /**
     * Returns the static $Started field, not the inherited Started runnable set by build.
     */
    public static Runnable Started() {
        return NoopPayFragmentBuilder.$Started;
    }


    @Override
    public NoopPayFragmentBuilder addToBackStack() {
    	return this;
    }
    
    
    @Override
    public NoopPayFragmentBuilder order_sn(String order_sn) {
    	return this;
    }
    
    @Override
    public NoopPayFragmentBuilder pay_amount(String pay_amount) {
    	return this;
    }
    
    @Override
    public NoopPayFragmentBuilder type(String type) {
    	return this;
    }
    
    @Override
    public NoopPayFragmentBuilder order_id(String order_id) {
    	return this;
    }
}
