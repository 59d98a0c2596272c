/*
 * Subclass whose overrides, including targetId, title and conversationType, return itself without
 * touching the builder or settings, so values passed through it never reach a fragment; fire does
 * nothing.
 */
package com.sellero.shop.fragment.im;

public class IMChatFragmentGate extends IMChatFragmentActionHolder {
	public static boolean Started = true;
	protected static Runnable $Started;
	
	@Override
	public IMChatFragmentGate container(int container) { return this; }
	@Override
	public IMChatFragmentGate replace() { return this; }
	@Override
	public IMChatFragmentGate add() { return this; }
	public void fire() {}
	
    /**
     * Returns $Started, which stays null since nothing here assigns it.
     */
    public static Runnable Started() { return $Started; }
    
    @Override
    public IMChatFragmentGate addToBackStack() { return this; }
    
    @Override
    public IMChatFragmentGate targetId(String targetId) { return this; }
    @Override
    public IMChatFragmentGate title(String title) { return this; }
    @Override
    public IMChatFragmentGate conversationType(String conversationType) { return this; }
}
