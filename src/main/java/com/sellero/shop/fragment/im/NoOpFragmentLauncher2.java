package com.sellero.shop.fragment.im;

/**
 * The chaining setters return this without recording anything. init, build and execute stay
 * inherited.
 */
public class NoOpFragmentLauncher2 extends FragmentLauncher2 {
	public static boolean Started = true;
	protected static Runnable $Started;
	
	@Override
	public NoOpFragmentLauncher2 container(int container) { return this; }
	@Override
	public NoOpFragmentLauncher2 replace() { return this; }
	@Override
	public NoOpFragmentLauncher2 add() { return this; }
	public void fire() {}
	
    /**
     * Returns the static $Started, which is shared by all instances.
     */
    public static Runnable Started() { return $Started; }
    
    @Override
    public NoOpFragmentLauncher2 addToBackStack() { return this; }
    
    @Override
    public NoOpFragmentLauncher2 targetId(String targetId) { return this; }
    @Override
    public NoOpFragmentLauncher2 title(String title) { return this; }
    @Override
    public NoOpFragmentLauncher2 conversationType(String conversationType) { return this; }
}
