/*
 * Inert refund action: each fluent setter, morder_sn included, returns this without touching the
 * builder or the transaction, and fire does nothing.
 */
package com.sellero.shop.fragment.order;

public class OriginalAppalyRefundFragmentGate extends OriginalAppalyRefundFragmentActionHolder {

    public static boolean Started = true;
    protected static Runnable StartedRunnable;

    @Override
    public OriginalAppalyRefundFragmentGate container(int container) {
        return this;
    }

    @Override
    public OriginalAppalyRefundFragmentGate replace() {
        return this;
    }

    @Override
    public OriginalAppalyRefundFragmentGate add() {
        return this;
    }

    /**
     * Returns StartedRunnable exactly as stored, independent of the Started boolean.
     */
    public static Runnable Started() {
        return StartedRunnable;
    }

    @Override
    public OriginalAppalyRefundFragmentGate addToBackStack() {
        return this;
    }

    public void fire() {
        // No-op
    }

	@Override
	public OriginalAppalyRefundFragmentGate morder_sn(String morder_sn) {
		return this;
	}
}
